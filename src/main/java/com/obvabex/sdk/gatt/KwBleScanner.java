/*
 * Runs Bluetooth device discovery in one of two modes and reports results through one listener.
 * startDisconvery(int) stores the requested device type, registers the broadcast receiver once,
 * switches the adapter on if it is off, then starts either an LE scan (the legacy callback below
 * Lollipop, BluetoothLeScanner from Lollipop) or classic discovery. Found devices from the
 * receiver or from either LE callback go to onBleDeviceFound, which also cancels the five-second
 * restart timer that every start arms. The isScaning flag, shared by the receiver, the timers and
 * stopScan, decides whether discovery-finished and adapter-on broadcasts are acted on. destroy
 * clears the listener before stopScan, so no final finished event is delivered, then unregisters
 * the receiver.
 */
package com.obvabex.sdk.gatt;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.IBluetoothInputDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.core.content.ContextCompat;

import com.obvabex.sdk.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class KwBleScanner {
    private final String TAG = "KwBleScanner ";
    private Context context;

    private BluetoothAdapter mAdapter;
    /**
     * Set to true by startDisconvery only for an accepted type (LE, classic or dual) and cleared
     * only by stopScan.
     */
    private boolean isScaning = false;
    private boolean isServiceConn=false;
    /**
     * Input-device service proxy: set when the bind in initBluetoothService connects and cleared
     * on disconnect; isHaveConnnected waits briefly for it.
     */
    private IBluetoothInputDevice mService =null;
    /**
     * 2000 ms, the delay after which the check-scan timer calls stopScan.
     */
    private final int CHECK_SCAN_TIME=1000*2;
    private OnKwBleScannerListener onKwBleScannerListener;
    private Timer checkScanTimer;
    private Timer startDiscoveryTimer;
    /**
     * On connect the proxy is stored and bonded devices that the service reports as connected are
     * passed to the listener at once.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.i("onServiceDisconnected");
            mService =null;

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder serv) {
            LogUtils.i("onServiceConnected");
            isServiceConn= true;
            mService = IBluetoothInputDevice.Stub.asInterface(serv);
            scanConnectedDevice();
        }
    };

    /**
     * Device type of the last startDisconvery call; the ACTION_FOUND filter, the restart timer and
     * the STATE_ON handler all reuse it.
     */
    private int type = BluetoothDevice.DEVICE_TYPE_LE;
    /**
     * Keeps registerBroad from registering the receiver twice and unregisterBroad from
     * unregistering it when it was never registered.
     */
    private boolean isRegisterBleReceiver=false;
    private  BluetoothDevice mBondeBluetoothDevice=null;
    private  BroadcastReceiver mReceiver = new BroadcastReceiver(){
        /** The pairing consent variant. */
        public static final int PAIRING_VARIANT_CONSENT= 3;
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if( bundle != null){
                bundle.getString("exception");
            }
            LogUtils.v(TAG+"broadcast message:"+ action.toString()+",isScaning"+isScaning);
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices with no name or no address are dropped before any type check.
                if(device.getName()==null) {
                    LogUtils.v(TAG+"name is null");
                    return ;
                }

                if(device.getAddress()==null){
                    LogUtils.v(TAG+"address is null name=" + device.getAddress());
                    return ;
                }
                LogUtils.v(TAG+"found name="+device.getName()+",type="+device.getType());
                // In classic or dual mode the found device must itself be classic or dual; e.g.
                // type DUAL and a found LE-only device returns here. In LE mode no type filtering
                // happens on this path.
                if((type == BluetoothDevice.DEVICE_TYPE_CLASSIC || type == BluetoothDevice.DEVICE_TYPE_DUAL)&&
                        !(device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC|| device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL)){
                    return;
                }

                if(onKwBleScannerListener!=null) {
                    // A found device cancels the pending restart, so the running discovery
                    // continues instead of being restarted five seconds after the start.
                    cancelStartDisconverTimer();
                    onKwBleScannerListener.onBleDeviceFound(device);

                }
                return;
            }
            if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                // Once stopScan has cleared isScaning, a late discovery-finished broadcast is not
                // reported again. Nor is the one that the restart's cancel brings while the new
                // discovery already runs.
                if(!isScaning || mAdapter.isDiscovering()){//stopScan已经调用
                    return;
                }

                if(onKwBleScannerListener!=null) {
                    onKwBleScannerListener.onBleDiscoveryFinished();//扫描完成
                }
                return;
            }
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                LogUtils.v(TAG+"state="+state);
                // startDisconvery may have called enable() on an adapter that was off. Discovery
                // is started again here once the adapter reports STATE_ON, unless stopScan ended
                // the scan.
                if (state == BluetoothAdapter.STATE_ON && isScaning){
                    startDisconvery(type);
                }
                return;
            }
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // cstate falls back to BluetoothDevice.ERROR when the extra is missing; bond
                // changes reach the listener only for a device named exactly "Txay101".
                int cstate = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if(device!=null&&device.getName()!=null&&device.getName().equals("Txay101")) {
                    LogUtils.v(TAG+"ACTION_BOND_STATE_CHANGED =" + cstate);
                    if (onKwBleScannerListener != null) {
                        onKwBleScannerListener.onBleBondStatus(device, cstate);
                    }
                }


            }
        }
    };
    private BluetoothLeScanner bluetoothLeScanner=null;
    /**
     * Used only below Lollipop; dual-mode devices are rejected because the type must equal
     * DEVICE_TYPE_LE, not merely include LE.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

            if(device==null) return;
            if(device.getName()==null) return;
            if(device.getType()!=BluetoothDevice.DEVICE_TYPE_LE) return;
            LogUtils.v(TAG+"==============onLeScan name="+device.getName());

            if(onKwBleScannerListener!=null) {
                cancelStartDisconverTimer();
                onKwBleScannerListener.onBleDeviceFound(device);

            }
        }
    };

    /**
     * Used from Lollipop on. A scan failure is reported as discovery finished, but isScaning and
     * the restart timer are left as they are, so startDisconvery runs again after five seconds.
     */
    private ScanCallback scanCallback=new ScanCallback(){

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            if(onKwBleScannerListener!=null) {
                onKwBleScannerListener.onBleDiscoveryFinished();
            }

        }
        @Override
        public void onScanResult( int callbackType, final ScanResult result)
        {
            super.onScanResult(callbackType, result);

            // Same filters as the legacy callback, except that the name is logged before the type
            // check.
            BluetoothDevice device=result.getDevice();
            if(device==null) return;
            if(device.getName()==null) return;

            LogUtils.v("--------onScanResult1------------"+" name="+device.getName());
            if(device.getType()!=BluetoothDevice.DEVICE_TYPE_LE) return;
            LogUtils.v(TAG+"==============onScanResult name="+device.getName());

            if(onKwBleScannerListener!=null) {
                cancelStartDisconverTimer();
                onKwBleScannerListener.onBleDeviceFound(device);

            }
        }

    };


    public KwBleScanner(Context mContext) {
        context =mContext;
        // getDefaultAdapter returns null when the hardware has no Bluetooth; the mAdapter checks
        // in the scan methods cover that case.
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public void destroy(){
        // The listener is cleared first so that stopScan's onBleDiscoveryFinished goes nowhere;
        // the receiver is unregistered last.
        onKwBleScannerListener =null;
        stopScan();
        unregisterBroad();
    }

    /**
     * One-shot stop timer: any earlier one is cancelled first, so only one stop is pending. Its
     * task runs on the Timer's own thread, so stopScan and the listener callback are then called
     * off the main thread.
     */
    private void startCheckScanTimer(){
        try {
            cancelCheckScanTimer();
            checkScanTimer =new Timer();
            TimerTask timerTask=new TimerTask() {
                @Override
                public void run() {
                    LogUtils.v(TAG+"startCheckScanTimer ");
                    cancelCheckScanTimer();

                    stopScan();

                }
            };
            checkScanTimer.schedule(timerTask,CHECK_SCAN_TIME);
        }catch (Exception e){
            LogUtils.v(TAG+"startCheckScanTimer e="+e);
        }
    }

    private void cancelCheckScanTimer(){
        if(checkScanTimer!=null){
            checkScanTimer.cancel();
            checkScanTimer =null;
        }
    }

    /***
     * 停止扫描
     */
    public void stopScan(){
        // Both timers are cancelled before isScaning is cleared, so neither can start discovery
        // again afterwards. The listener is told discovery finished even when nothing was running;
        // exceptions are only logged.
        try {
            cancelStartDisconverTimer();
            cancelCheckScanTimer();
            isScaning = false;
            stopDisconvery();//停止蓝牙扫描
            stopLeScan();//停止BLE扫描
            if(onKwBleScannerListener !=null) {
                onKwBleScannerListener.onBleDiscoveryFinished();
            }

        }catch (Exception e){
            LogUtils.v(TAG+"e="+e.toString());
        }
    }

    /**
     * Restart timer: after 5000 ms startDisconvery(type) runs on the Timer thread and arms a new
     * timer, so the scan restarts every five seconds until a found device or stopScan cancels it.
     */
    private void startStartDiscoveryTimer(){
        try {
            cancelStartDisconverTimer();
            startDiscoveryTimer =new Timer();
            TimerTask timerTask=new TimerTask() {
                @Override
                public void run() {
                    LogUtils.v(TAG+" startStartDiscoveryTimer ");

                    startDisconvery(type);
                }
            };
            startDiscoveryTimer.schedule(timerTask,1000*5);
        }catch (Exception e){
            LogUtils.v(TAG+"startStartDiscoveryTimer e="+e);
        }
    }

    /**
     * The field is nulled after cancel, so repeated calls do nothing.
     */
    private void cancelStartDisconverTimer(){
        try {
            if (startDiscoveryTimer != null) {
                startDiscoveryTimer.cancel();
                startDiscoveryTimer = null;
            }
        }catch (Exception e){
            LogUtils.v(TAG+"cancelStartDisconverTimer e="+e);
        }
    }

    /**
     * Binds with flags 0, so the service is not created by this call; the result arrives through
     * conn. The component comes from resolveSystem and may be null, leaving only the package to
     * select the service.
     */
    private void  initBluetoothService(){
        if (mService == null) {
            LogUtils.v("######init com.android.bluetooth.hid");
            //如果查找不到这个服务，就说明系统没有后台支持了。
            Intent localIntent = new Intent("android.bluetooth.IBluetoothInputDevice");
            localIntent.setComponent(resolveSystem(this.context.getPackageManager(), localIntent));
            localIntent.setPackage("com.android.bluetooth.hid");
            this.context.bindService(localIntent, conn, 0);
        }
    }

    /**
     * Null device gives false. If the proxy is not bound yet it waits 50 ms once and checks again;
     * true only when the service reports STATE_CONNECTED, and a RemoteException gives false.
     */
    private boolean isHaveConnnected(BluetoothDevice device ){
        if(device==null){
            return false;
        }

        if(mService==null){
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if(mService!=null){
            try {
                if (mService.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED) {
                    return true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            LogUtils.i("mService == null");
        }
        return false;

    }

    /**
     * Each bonded device is checked through isHaveConnnected and reported if connected. With no
     * adapter it only fetches one from BluetoothManager and reports nothing on that call.
     */
    private void scanConnectedDevice(){
        if (mAdapter != null) {
            Set<BluetoothDevice> devices = mAdapter.getBondedDevices();
            Iterator<BluetoothDevice> it = devices.iterator();
            while(it.hasNext()) {
                BluetoothDevice bd = it.next();
                if (isHaveConnnected(bd)) {
                    if (onKwBleScannerListener != null) {
                        onKwBleScannerListener.onBleDeviceFound(bd);
                    }
                }
            }
        } else {
            mAdapter = ((BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        }
    }
    /**
     * Calls Intent.resolveSystemService(PackageManager, int) by reflection with flags 0; any
     * reflection failure is printed and null is returned.
     */
    private ComponentName resolveSystem(PackageManager manager, Intent localIntent) {
        ComponentName comp = null;
        final java.lang.reflect.Method resolveSystemService;
        try {
            resolveSystemService = Intent.class.getMethod("resolveSystemService", new Class[]{PackageManager.class, Integer.TYPE});
            comp = (ComponentName) resolveSystemService.invoke(localIntent, new Object[]{manager, Integer.valueOf(0)});
        }catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return comp;
    }

    /**
     * The adapter's getConnectionState is read by reflection; only when it is STATE_CONNECTED is
     * each bonded device's isConnected read by reflection and connected devices reported. The
     * first exception ends the whole walk.
     */
    private void scanConnectedDeviceByMethod(){
        try {
            Method m = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", (Class[]) null);
            m.setAccessible(true);
            int stateValue = (int) m.invoke(mAdapter, (Object[]) null);
            LogUtils.v(TAG+"scanConnectedDeviceByMethod getConnectionState state="+stateValue);
            if (stateValue == BluetoothProfile.STATE_CONNECTED) {
                Set<BluetoothDevice> devices= mAdapter.getBondedDevices();
                LogUtils.v(TAG+"scanConnectedDeviceByMethod getConnectionState getBondedDevices size:"+devices.size());
                for(BluetoothDevice device:devices){
                    Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                    m.setAccessible(true);
                    boolean isConnected = (boolean) isConnectedMethod.invoke(device, (Object[]) null);
                    LogUtils.v(TAG+"scanConnectedDeviceByMethod getConnectionState connected:"+device.getName()+" isConnected="+isConnected);
                    if(isConnected){
                        if(onKwBleScannerListener!=null) {
                            onKwBleScannerListener.onBleDeviceFound(device);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始扫描
     */
    public boolean startDisconvery(int type) {
        // The type is stored and the receiver registered before the type is checked; e.g. type 0
        // (DEVICE_TYPE_UNKNOWN) returns false without touching isScaning or the timers.
        this.type=type;
        registerBroad();
        LogUtils.v(TAG+"type="+type);
        // enable() returns before the adapter is on, so the start below can fail while the adapter
        // is still off.
        if (mAdapter != null && !mAdapter.isEnabled())
            mAdapter.enable();

        // LE mode: the restart timer is armed even if startLeScan returns false, so a failed start
        // is retried after five seconds.
        if (type== BluetoothDevice.DEVICE_TYPE_LE) {
            isScaning = true;
            startStartDiscoveryTimer();
            return startLeScan();
        }
        if(type!=BluetoothDevice.DEVICE_TYPE_DUAL&&
                type!=BluetoothDevice.DEVICE_TYPE_CLASSIC){//只处理双模及传统蓝牙
            return false;
        }
        // Needed because the no-argument startDisconvery returns false while discovery is already
        // running.
        stopDisconvery();//先停止

        isScaning = true;
        startStartDiscoveryTimer();
        return startDisconvery();
    }

    /**
     * The receiver is registered on the constructor's context and stays registered until
     * unregisterBroad, which only destroy calls here.
     */
    private void registerBroad(){
        if(!isRegisterBleReceiver) {
            isRegisterBleReceiver =true;
            IntentFilter intent = new IntentFilter();
            intent.addAction(BluetoothDevice.ACTION_FOUND); // 用BroadcastReceiver来取得搜索结果
            intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intent.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);//连接时收到
            intent.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);//连接状态改变时收到
            intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);//绑定状态
            context.registerReceiver(mReceiver, intent);
        }
    }
    private void unregisterBroad(){
        if(isRegisterBleReceiver) {
            isRegisterBleReceiver =false;
            context.unregisterReceiver(mReceiver);
        }
    }


    /**
     * 开始扫描
     */
    private boolean startDisconvery() {
        // Returns false with no adapter or while discovery runs, otherwise startDiscovery's own
        // result.
        if (mAdapter != null&&!mAdapter.isDiscovering()) {
           return mAdapter.startDiscovery();
        }
        return false;
    }

    private void stopDisconvery() {
        if (mAdapter != null&&mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }
    }

    /**
     * 获取已配对设备
     */
    public List<BluetoothDevice> getBondDevices() {
        // Copies the bonded set into a new list: empty when nothing is bonded, null when there is
        // no adapter.
        if (mAdapter != null) {
            List<BluetoothDevice> mArrayAdapter = new ArrayList<BluetoothDevice>();
            Set<BluetoothDevice> devices = mAdapter.getBondedDevices();
            Iterator<BluetoothDevice> it = devices.iterator();
            while (it.hasNext()) {
                BluetoothDevice bd = it.next();
                mArrayAdapter.add(bd);
            }
            return  mArrayAdapter;
        }
        return null;
    }

    /**
     * Any running LE scan is stopped first so the same callback is never registered twice.
     */
    private boolean startLeScan(){
        if(mAdapter==null) return false;
        stopLeScan();
        LogUtils.v(TAG+"startLeScan Build.VERSION.SDK_INT="+Build.VERSION.SDK_INT);
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
            return mAdapter.startLeScan(leScanCallback);
        }else {
            // Fails only when both fine and coarse location are denied; either one is enough.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

            // The scanner is fetched once and cached; getBluetoothLeScanner can return null, in
            // which case false is returned.
            if(bluetoothLeScanner==null){
                bluetoothLeScanner=mAdapter.getBluetoothLeScanner();
            }
            if(bluetoothLeScanner!=null) {
                // true means the scan was requested; a later failure arrives through onScanFailed.
                bluetoothLeScanner.startScan(scanCallback);
                return true;
            }

        }
        return false;
    }

    private void stopLeScan(){
        // Stops whichever API startLeScan used for this SDK level; if the scanner was never
        // fetched there is nothing to stop.
        if(mAdapter!=null) {
            LogUtils.v(TAG+"stopLeScan Build.VERSION.SDK_INT="+Build.VERSION.SDK_INT);
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
                mAdapter.stopLeScan(leScanCallback);
            }else {
                if(bluetoothLeScanner!=null){
                    bluetoothLeScanner.stopScan(scanCallback);
                }
            }
        }
    }

    /**
     * Only one listener is kept; a new call replaces it and null turns reports off.
     */
    public void registerOnKwBleScannerListener(OnKwBleScannerListener listener){
        onKwBleScannerListener =listener;
    }

    /**
     * 蓝牙配对
     * @param device
     */
    public boolean createBond(BluetoothDevice device){
        // Sets the fixed PIN bytes, then returns whether bonding was started; progress arrives as
        // ACTION_BOND_STATE_CHANGED in the receiver while it is registered.
        if(device != null){
            //配对
            device.setPin(new byte[]{0x00,0x00,0x00,0x00});
            return device.createBond();
        }
        return false;
    }


    //移除配对
    public void removeBond(String mac){
        // Addresses are compared with equals, so case must match; every bonded device with that
        // address is unpaired.
        Set<BluetoothDevice> devices= mAdapter.getBondedDevices();
        for(BluetoothDevice device:devices){
            if(device.getAddress().equals(mac)){
                LogUtils.v("device mac = "+device.getAddress()+"           mac ="+mac);
                removeBond(device);
            }
        }
    }

    //移除配对
    public void removeBond(BluetoothDevice device){
        // Calls the device's public no-argument removeBond by reflection; its return value is
        // ignored and reflection errors are only printed.
        if(device ==null){
            return;
        }
        Class btDeviceInstance =device.getClass();
        Class[] argsClass = new Class[0];
        try {
            Method m = btDeviceInstance.getMethod("removeBond", argsClass);
            Object[] args = new Object[0];
            try {
                m.invoke(device, args);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks come from the main-thread receiver, the scan callbacks and the Timer thread used
     * by the stop timer.
     */
    public interface OnKwBleScannerListener {
        void onBleDeviceFound(BluetoothDevice device);
        void onBleDiscoveryFinished();
        void onBleBondStatus(BluetoothDevice device, int status);
    }


}
