/*
 * Tracks BLE GATT connections to bonded devices whose input-profile link is up, and relays their
 * status and data to one app listener of each kind. A receiver filtered for adapter state and
 * input-profile connection changes calls onRemoteDeviceConnectStatus. A connect report there
 * starts requestGattConnect, which parks a new KwDevice in tempDevices until its status callback
 * arrives. onDeviceGattConnectStatus then moves the device to devices on success, drops it on
 * failure, or closes it on disconnect, and forwards the status. At construction, devices that are
 * already connected are found through non-SDK calls: by reflection on API 28 and up, or through a
 * bound input-device service below it.
 */
package com.obvabex.sdk.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.IBluetoothInputDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.obvabex.sdk.gatt.bean.BaseKwDevice;
import com.obvabex.sdk.gatt.listener.OnDeviceEventListener;
import com.obvabex.sdk.gatt.utils.KwBleUtil;
import com.obvabex.sdk.utils.LogUtils;
import com.kw.tqlanyard.db.model.DeviceInfoModel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Set;

/**
 * Serves as listener for the receiver, for every KwDevice it creates and for their data events, so
 * all device traffic passes through this one object.
 */
public class KwGattManager implements KwBluetoothBroadcastReceiver.OnRemoteDeviceConnectStatusListener,
        BaseKwDevice.OnDeviceGattConnectStatusListener, OnDeviceEventListener {
    private final String TAG ="KwGattManager ";
    private Context context;
    private BluetoothAdapter bluetoothAdapter ;
    private KwBluetoothBroadcastReceiver kwBluetoothBroadcastReceiver;
    /**
     * App-side listener for GATT status; destroy sets it to null, after which status changes are
     * no longer reported.
     */
    private BaseKwDevice.OnDeviceGattConnectStatusListener onDeviceGattConnectStatusListener;
    private OnDeviceEventListener onDeviceEventListener;
    private boolean isRegisterBleReceiver=false;
    /**
     * Devices whose GATT reported status 5. Each was registered with this manager in
     * requestGattConnect, and each leaves, with its GATT closed, on a disconnect.
     */
    private LinkedList<BaseKwDevice> devices = new LinkedList<BaseKwDevice>();
    /**
     * Holds devices with a GATT connect requested but not yet at status 5. An entry leaves on
     * status 5, 0 or -1, or when the system reports the remote disconnected; on status 0 and on
     * that report it is also unregistered and its GATT closed.
     */
    private LinkedList<BaseKwDevice> tempDevices = new LinkedList<BaseKwDevice>();
    /**
     * Holds the function config read in the constructor; its name checks decide which bonded
     * devices are scanned.
     */
    private KwBleUtil mKwBleUtil;


    /**
     * Proxy to the system input-device service, used below API 28 to ask each bonded device's
     * connection state; it is set only once the binding connects.
     */
    private IBluetoothInputDevice mService = null;
    private boolean isServiceConn = false;
    private ServiceConnection conn = new ServiceConnection() {

        public void onServiceDisconnected(ComponentName name) {
            LogUtils.i("onServiceDisconnected");
            mService = null;

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.i("onServiceConnected");
            isServiceConn = true;
            mService = IBluetoothInputDevice.Stub.asInterface(service);
            scanConnectedDevice();

        }

    };


    /**
     * Below-API-28 path: each bonded device that passes the name filter is checked with the
     * service and, if connected, gets a GATT request. The name filter applies only while
     * isLimitDeviceName is true; otherwise every bonded device is checked. With no adapter held,
     * it only fetches one and scans nothing.
     */
    private void scanConnectedDevice() {
        if (bluetoothAdapter != null) {
            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : bondedDevices) {
                if (!mKwBleUtil.isKwBLEDevice(device.getName()) &&  mKwBleUtil.isLimitDeviceName()) {
                    LogUtils.i("is not keDevices");
                    continue;
                }
                if (isHaveConnnected(device)) {
                    requestGattConnect(device);
                }
            }
        } else {
            BluetoothManager manager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = manager.getAdapter();
        }
    }

    /**
     * Returns true only when the service reports STATE_CONNECTED. If the proxy is missing, it
     * waits 50 ms once on the calling thread and returns false if the proxy is still missing or
     * the remote call throws.
     */
    private boolean isHaveConnnected(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        if (mService == null) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mService != null) {
            try {
                if (mService.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED) {
                    return true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            LogUtils.i("mService == null");
        }
        return false;
    }

    /**
     * The flag makes repeat calls do nothing and tells destroy whether there is a receiver to
     * unregister. The receiver gets the same KwBleUtil instance whose config the constructor has
     * already read.
     */
    private void registerKwBluetoothBroadcastReceiver(KwBleUtil kwBleUtil){
        LogUtils.v("*************************registerKwBluetoothBroadcastReceiver"+isRegisterBleReceiver);
        if(!isRegisterBleReceiver){
            LogUtils.v("............................registerKwBluetoothBroadcastReceiver"+isRegisterBleReceiver);
            kwBluetoothBroadcastReceiver=new KwBluetoothBroadcastReceiver(kwBleUtil);
            kwBluetoothBroadcastReceiver.registerRemoteDeviceConnectStatusListener(this);
            IntentFilter intentFilter = new IntentFilter();
            //监听蓝牙开关状态的广播
            intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            //蓝牙输入设备连接状态变化的广播
            intentFilter.addAction("android.bluetooth.input.profile.action.CONNECTION_STATE_CHANGED");// 来自系统蓝牙
            context.registerReceiver(kwBluetoothBroadcastReceiver,intentFilter);
            isRegisterBleReceiver=true;
        }
    }
    private void initBluetoothService() {
        if (mService == null) {
            LogUtils.v("######init com.android.bluetooth.hid");
            // The component comes from the non-SDK resolveSystemService and the package is set
            // too; when resolution fails the component is null, so only the package names the
            // target.
            Intent intent = new Intent("android.bluetooth.IBluetoothInputDevice");
            ComponentName component = resolveSystem(context.getPackageManager(), intent);
            intent.setComponent(component);
            intent.setPackage("com.android.bluetooth.hid");
            // Flag 0 omits BIND_AUTO_CREATE, so the connection only arrives once the service is
            // running. A binding made here is marked at once, so destroy unbinds it either way.
            isServiceConn = context.bindService(intent, conn, 0);
        }
    }

    /**
     * Invokes Intent.resolveSystemService by reflection with flags 0 and returns the component it
     * resolves; a lookup, access, argument or invocation failure is logged and gives null.
     */
    private ComponentName resolveSystem(PackageManager pkgManager, Intent intent) {
        try {
            Method resolveSystemService = Intent.class.getMethod("resolveSystemService", PackageManager.class, int.class);
            return (ComponentName) resolveSystemService.invoke(intent, pkgManager, 0);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The config is read before the receiver and the initial scan, because both use its name
     * filter.
     */
    public KwGattManager(Context context) {
        this.context=context;
        mKwBleUtil=new KwBleUtil();
        mKwBleUtil.readFunctionConfig();
        registerKwBluetoothBroadcastReceiver(mKwBleUtil);
        initConnect();

    }

    /**
     * Acts only while no adapter is held, so in practice it runs once per manager, and it does
     * nothing without a context. API 28 and up scans at once by reflection; older versions bind
     * the service and scan from its connect callback.
     */
    private void initConnect() {
        LogUtils.v("KwGattManager initConnect()");
        if(context==null){
            return;
        }
        if (bluetoothAdapter == null) {
            BluetoothManager manager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = manager.getAdapter();
            LogUtils.v("KwGattManager initConnect SDK_INT="+Build.VERSION.SDK_INT);
            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.P) {
                scanConnectedDeviceByMethod();
            } else {
                initBluetoothService();
            }
        }
    }

    /**
     * Listeners are cleared first, so the disconnects that closeAllDevices raises are not
     * forwarded to the app. The receiver's listener is detached before the receiver is
     * unregistered; then every tracked device is closed and the service is unbound.
     */
    public void destroy(){
        LogUtils.v("KwGattManager destroy()");
        onDeviceEventListener =null;
        onDeviceGattConnectStatusListener=null;
        if(isRegisterBleReceiver){
            isRegisterBleReceiver=false;
            kwBluetoothBroadcastReceiver.registerRemoteDeviceConnectStatusListener(null);
            context.unregisterReceiver(kwBluetoothBroadcastReceiver);
            kwBluetoothBroadcastReceiver=null;
        }
        closeAllDevices();
        if (isServiceConn) {
            context.unbindService(conn);
            isServiceConn = false;
        }
    }


    /**
     * Disconnects each tracked device whose name and address both equal the given device's. The
     * address comparison here is case-sensitive, whereas the lookups by address ignore case. A
     * device with a null name or address is refused.
     */
    public void disconnectDevice(BluetoothDevice device){
        if (device == null || device != null && device.getName() == null
                || device != null && device.getAddress() == null) {
            LogUtils.v("KwGattManager disconnectDevice device is null disconnectDevice failed");
            return;
        }

        if(devices!=null && devices.size()>0 && device !=null){
            // 断开时会从列表中移除设备，所以遍历副本
            for(BaseKwDevice myKwDevice:new LinkedList<BaseKwDevice>(devices)){
                LogUtils.v("KwGattManager closeAllDevices name="+myKwDevice.getRemoteDeviceName()+" macAddress="+myKwDevice.getMacAddress());
                if(myKwDevice!=null && device.getName().equals(myKwDevice.getRemoteDeviceName()) && myKwDevice.getMacAddress().equals(device.getAddress())){
                    // Going through onDeviceGattConnectStatus notifies the app listener, removes
                    // the entry and closes its GATT.
                    onDeviceGattConnectStatus(BaseKwDevice.GATT_DISCONNECTED,myKwDevice);
                }

            }
        }

        if(tempDevices !=null && tempDevices.size()>0){
            // A pending entry is closed only while its status is neither 5 nor 0.
            for(BaseKwDevice myKwDevice:new LinkedList<BaseKwDevice>(tempDevices)){
                if(myKwDevice!=null && myKwDevice.getDeviceStatus()!= BaseKwDevice.GATT_CONNECTED){
                    if(myKwDevice!=null && myKwDevice.getDeviceStatus() != BaseKwDevice.GATT_DISCONNECTED && device.getName().equals(myKwDevice.getRemoteDeviceName()) && myKwDevice.getMacAddress().equals(device.getAddress())){
                        LogUtils.v("KwGattManager closeAllDevices tempDevices  name="+myKwDevice.getRemoteDeviceName()+" macAddress="+myKwDevice.getMacAddress());
                        onDeviceGattConnectStatus(BaseKwDevice.GATT_DISCONNECTED,myKwDevice);
                    }
                }
            }
        }
    }


    /**
     * Matches by name and address like the BluetoothDevice overload, but stops after the first
     * match in each list.
     */
    public void disconnectDevice(DeviceInfoModel device){
        if(device==null){
            LogUtils.v("KwGattManager disconnectDevice device is null disconnectDevice failed");
            return;
        }

        if(devices!=null && devices.size()>0 && device !=null){
            LogUtils.v("qunimade------------- "+devices.size());
            // Iterates the live list; the matched entry is removed inside the call below, so the
            // break right after it keeps the iterator from advancing over a changed list and
            // throwing ConcurrentModificationException.
            for(BaseKwDevice myKwDevice:devices){
                LogUtils.v("KwGattManager closeAllDevices name="+myKwDevice.getRemoteDeviceName()+" macAddress="+myKwDevice.getMacAddress());
                if(myKwDevice!=null && device.getDeviceName().equals(myKwDevice.getRemoteDeviceName()) && myKwDevice.getMacAddress().equals(device.getMacAddress())){
                    onDeviceGattConnectStatus(BaseKwDevice.GATT_DISCONNECTED,myKwDevice);
                    break;
                }

            }
        }

        if(tempDevices !=null && tempDevices.size()>0){
            // Also the live list, protected by the same break after the removing call.
            for(BaseKwDevice myKwDevice:tempDevices){
                if(myKwDevice!=null && myKwDevice.getDeviceStatus()!= BaseKwDevice.GATT_CONNECTED){
                    if(myKwDevice!=null && myKwDevice.getDeviceStatus() != BaseKwDevice.GATT_DISCONNECTED && device.getDeviceName().equals(myKwDevice.getRemoteDeviceName()) && myKwDevice.getMacAddress().equals(device.getMacAddress())){
                        LogUtils.v("KwGattManager closeAllDevices tempDevices  name="+myKwDevice.getRemoteDeviceName()+" macAddress="+myKwDevice.getMacAddress());
                        onDeviceGattConnectStatus(BaseKwDevice.GATT_DISCONNECTED,myKwDevice);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Every entry in devices gets a disconnect. Entries in tempDevices get one only while their
     * status is neither 5 nor 0. Each call removes the entry, closes its GATT, and reports it if
     * an app listener is still set.
     */
    public void closeAllDevices(){
        if(devices!=null && devices.size()>0){
            // 断开时会从列表中移除设备，所以遍历副本
            for(BaseKwDevice myKwDevice:new LinkedList<BaseKwDevice>(devices)){
                LogUtils.v("测试是因为什么挂的000");
                LogUtils.v("KwGattManager closeAllDevices name="+myKwDevice.getRemoteDeviceName()+" macAddress="+myKwDevice.getMacAddress());
                if(myKwDevice!=null  ){
                    LogUtils.v("测试是因为什么挂的111");
                    onDeviceGattConnectStatus(BaseKwDevice.GATT_DISCONNECTED,myKwDevice);
                }
            }
        }

        if(tempDevices !=null && tempDevices.size()>0){
            for(BaseKwDevice myKwDevice:new LinkedList<BaseKwDevice>(tempDevices)){
                if(myKwDevice!=null && myKwDevice.getDeviceStatus()!= BaseKwDevice.GATT_CONNECTED){
                    if(myKwDevice!=null && myKwDevice.getDeviceStatus() !=BaseKwDevice.GATT_DISCONNECTED){
                        LogUtils.v("KwGattManager closeAllDevices tempDevices  name="+myKwDevice.getRemoteDeviceName()+" macAddress="+myKwDevice.getMacAddress());
                        onDeviceGattConnectStatus(BaseKwDevice.GATT_DISCONNECTED,myKwDevice);
                    }
                }
            }
        }

    }
    /**
     * 请求ble连接
     * @param device 蓝牙设备
     */
    public boolean requestGattConnect(BluetoothDevice device){
        // A second request is refused only while a device with the same address waits in
        // tempDevices; devices is not checked. The new KwDevice joins tempDevices even when
        // requestConnectGatt returns false, and that result is what is returned. Example: two
        // connect reports for one address create one KwDevice, and the second call returns false.
        if(device!=null){
            if(getTempKwDeviceByMacaddress(device.getAddress())==null ){
                KwDevice myKwDevice=new KwDevice(device.getName(),device.getAddress());
                if(context!=null){
                    myKwDevice.registerRemoteDeviceConnectStatusListener(this);
                    myKwDevice.registerOnDeviceEventListener(this);
                    boolean isSucc= myKwDevice.requestConnectGatt(context,device);
                    tempDevices.add(myKwDevice);
                    return isSucc;
                }else{
                    LogUtils.v("KwGattManager requestGattConnect context is null");
                }
            }else{
                LogUtils.v("KwGattManager requestGattConnect device gatt has started connected");
            }
        }else{
            LogUtils.v("KwGattManager requestGattConnect device is null");

        }
        return false;
    }


    /**
     * Case-insensitive address lookup over devices; a null or empty address gives null.
     */
    private BaseKwDevice getKwDeviceByMacaddress(String macAddress){

        if(macAddress==null || (macAddress!=null && macAddress.equalsIgnoreCase(""))){
            LogUtils.v("KwGattManager getKwDeviceByMacaddress is null");
            return null;
        }
        if(devices!=null){
            for(BaseKwDevice myKwDevice:devices){
                if(myKwDevice != null){
                    if(myKwDevice.getMacAddress().equalsIgnoreCase(macAddress)){
                        return myKwDevice;
                    }
                }else{
                    LogUtils.v("KwGattManager getKwDeviceByMacAddress myKwDevice is null");
                }
            }
        }
        return null;
    }
    /**
     * Public form of the same lookup over devices. A device still connecting is not found here,
     * only through getTempKwDeviceByMacaddress.
     */
    public BaseKwDevice getDevice(String macAddress){

        if(macAddress==null || (macAddress!=null && macAddress.equalsIgnoreCase(""))){
            LogUtils.v("KwGattManager getTempKwDeviceByMacaddress is null");
            return null;
        }
        if(devices!=null){
            for(BaseKwDevice myKwDevice:devices){
                LogUtils.v("KwGattManager mac 111111  === = == == = = == "+myKwDevice.getMacAddress()+"-----"+macAddress);
                if(myKwDevice != null){
                    LogUtils.v("KwGattManager mac 111111  === = == == = = == "+myKwDevice.getMacAddress()+"-----"+macAddress);
                    if(myKwDevice.getMacAddress().equalsIgnoreCase(macAddress)){
                        LogUtils.v("KwGattManager mac 111111  === = == == = = == "+myKwDevice.getMacAddress());
                        return myKwDevice;
                    }
                }else{
                    LogUtils.v("KwGattManager getTempKwDeviceByMacaddress myKwDevice is null");
                }
            }
        }else{
            LogUtils.v("KwGattManager getTempKwDeviceByMacaddress is null");
        }
        return null;
    }
    /**
     * Same lookup over tempDevices; requestGattConnect uses it to refuse duplicate requests.
     */
    public BaseKwDevice getTempKwDeviceByMacaddress(String macAddress){

        if(macAddress==null || (macAddress!=null && macAddress.equalsIgnoreCase(""))){
            LogUtils.v("KwGattManager getTempKwDeviceByMacaddress is null");
            return null;
        }
        if(tempDevices!=null){
            for(BaseKwDevice myKwDevice:tempDevices){
                if(myKwDevice != null){
                    if(myKwDevice.getMacAddress().equalsIgnoreCase(macAddress)){
                        return myKwDevice;
                    }
                }else{
                    LogUtils.v("KwGattManager getTempKwDeviceByMacaddress myKwDevice is null");
                }
            }
        }
        return null;
    }

    /**
     * API 28 and up path: the non-SDK BluetoothAdapter.getConnectionState gives the adapter-wide
     * state. Only when that is connected is each bonded device checked with
     * BluetoothDevice.isConnected. Unlike the older path, the name filter always applies here. Any
     * exception, such as a blocked reflective call, ends the whole scan.
     */
    private void scanConnectedDeviceByMethod() {
        try {
            Method bluetoothAdapter_getConnectionState = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", (Class[]) null);
            bluetoothAdapter_getConnectionState.setAccessible(true);
            int state = (int) bluetoothAdapter_getConnectionState.invoke(bluetoothAdapter, (Object[]) null);
            LogUtils.v("KwGattManager scanConnectedDeviceByMethod getConnectionState state="+state);
            if (state == BluetoothAdapter.STATE_CONNECTED) {
                Set<BluetoothDevice> deviceSet = bluetoothAdapter.getBondedDevices();
                LogUtils.v("KwGattManager scanConnectedDeviceByMethod getConnectionState getBondedDevices size:"+deviceSet.size());
                for (BluetoothDevice device : deviceSet) {
                    if (mKwBleUtil.isKwBLEDevice(device.getName())) {
                        Method BluetoothDevice_isConnected = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                        bluetoothAdapter_getConnectionState.setAccessible(true);
                        boolean isConnected = (boolean) BluetoothDevice_isConnected.invoke(device, (Object[]) null);
                        LogUtils.v("KwGattManager scanConnectedDeviceByMethod getConnectionState connected:" + device.getName() + " isConnected=" + isConnected);
                        if (isConnected) {
                            requestGattConnect(device);
                        }
                    } else {
                        LogUtils.v("KwGattManager scanConnectedDeviceByMethod is not keDevices name=" + device.getName() );
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 远程设备连接状态更改
     *
     * @param status 0断开 2已连接
     * @param device 连接的设备
     */
    @Override
    public void onRemoteDeviceConnectStatus(int status,BluetoothDevice device) {
        LogUtils.v("KwGattManager onRemoteDeviceConnectStatus status="+status+" macAddress="+device.getAddress()+" name="+device.getName());
        if(device==null){
            LogUtils.v("KwGattManager onRemoteDeviceConnectStatus device is null");
            return;
        }
        // A disconnect closes the matching entry in both lists. For the connected entry, the app
        // listener hears status 0 directly here, not through onDeviceGattConnectStatus.
        if(status== BluetoothProfile.STATE_DISCONNECTED){
            BaseKwDevice myKwDevice = getTempKwDeviceByMacaddress(device.getAddress());
            if(myKwDevice!=null && tempDevices.contains(myKwDevice)){
                tempDevices.remove(myKwDevice);
                myKwDevice.unregisterRemoteDeviceConnectStatusListener(this);
                myKwDevice.closeGatt();
            }

            BaseKwDevice kwDevice= getKwDeviceByMacaddress(device.getAddress());
            if(kwDevice!=null){
                if(onDeviceGattConnectStatusListener!=null){
                    onDeviceGattConnectStatusListener.onDeviceGattConnectStatus(BaseKwDevice.GATT_DISCONNECTED,kwDevice);
                }

                if(devices.contains(kwDevice)){
                    devices.remove(kwDevice);
                    kwDevice.unregisterRemoteDeviceConnectStatusListener(this);
                    kwDevice.closeGatt();

                }

            }
        }else if(status==BluetoothProfile.STATE_CONNECTED){
            // A new input connection starts a GATT request; requestGattConnect drops it if one for
            // that address is already waiting.
            requestGattConnect(device);
        }

    }

    /**
     * 设备ble 连接状态更改
     * @param status 状态 0断开 5 连接成功 -1连接失败
     * @param device 设备
     */
    @Override
    public void onDeviceGattConnectStatus(int status, BaseKwDevice device) {
        LogUtils.v("KwGattManager onDeviceGattConnectStatus device is status==================="+status);

        if (device == null ) {
            LogUtils.v("KwGattManager onDeviceGattConnectStatus device is null");
            return;
        }
        // Success moves the device from tempDevices to devices; the contains check keeps devices
        // free of duplicates.
        if(status== BaseKwDevice.GATT_CONNECTED){
            if( !devices.contains(device)){
                devices.add(device);
            }

            if(tempDevices.contains(device)){
                tempDevices.remove(device);
            }
        }else if(status==BaseKwDevice.GATT_DISCONNECTED){
            // A device still in tempDevices is closed and falls through to the single forward at
            // the end. A device in devices is forwarded here and then returns, so the listener
            // hears it once. Example: closeAllDevices on a connected device takes the return.
            LogUtils.v("测试是因为什么挂的222");
            if (tempDevices.contains(device)) {
                tempDevices.remove(device);
                device.unregisterRemoteDeviceConnectStatusListener(this);
                device.closeGatt();
            }
            if (devices.contains(device)) {
                if(onDeviceGattConnectStatusListener!=null){
                    onDeviceGattConnectStatusListener.onDeviceGattConnectStatus(status,device);
                }
                if(devices.contains(device)){
                    devices.remove(device);
                    device.unregisterRemoteDeviceConnectStatusListener(this);
                    device.closeGatt();
                }
                return;
            }
        }else if(status== BaseKwDevice.GATT_CONNECT_EXCEPTION){
            // A failed connect only drops the device from tempDevices, so a later connect report
            // for that address can start a fresh request.
            if(tempDevices.contains(device)){
                tempDevices.remove(device);
            }
        }
        // Statuses 5 and -1, a disconnect of a device not in devices, and any other value all
        // reach the app listener unchanged here.
        if(onDeviceGattConnectStatusListener!=null){
            if(device!=null){
                LogUtils.v("myKwDevice!=null");
            }else{
                LogUtils.v("myKwDevice=null");
            }
            onDeviceGattConnectStatusListener.onDeviceGattConnectStatus(status,device);
        }

    }


    /**
     * 注册设备ble状态监听
     * @param onDeviceGattConnectStatusListener   KwDevice.OnDeviceGattConnectStatusListener
     */
    public void registerRemoteDeviceConnectStatusListener(BaseKwDevice.OnDeviceGattConnectStatusListener onDeviceGattConnectStatusListener){
        // Holds one listener; a new call replaces the old one, and null stops forwarding.
        this.onDeviceGattConnectStatusListener=onDeviceGattConnectStatusListener;
    }

    /**
     * 注册设备事件监听
     * @param onDeviceEventListener OnDeviceEventListener
     */
    public void registerOnDeviceEventListener(OnDeviceEventListener onDeviceEventListener){
        // Single slot as well; the data callbacks below read it.
        this.onDeviceEventListener=onDeviceEventListener;
    }



    /**
     * 心率数据，转发给设备事件监听
     */
    @Override
    public void onHeartRate(int heartRate, int status) {
        // Each data callback below forwards only while an app listener is set, so after destroy
        // the events are dropped.
        if(onDeviceEventListener !=null){
            onDeviceEventListener.onHeartRate(heartRate,status);
        }
    }
    /**
     * 血氧数据，转发给设备事件监听
     */
    @Override
    public void onSpoRate(int spoRate, int type) {
        // Passes the value and its type through unchanged.
        if(onDeviceEventListener !=null){
            onDeviceEventListener.onSpoRate(spoRate,type);
        }
    }

    /**
     * 设备版本，转发给设备事件监听
     * @param version version
     */
    @Override
    public void onDeviceVersion(byte[] version) {
        // The byte array is handed on as the same reference.
        if(onDeviceEventListener !=null){
            onDeviceEventListener.onDeviceVersion(version);
        }
    }

    @Override
    public void onDeviceClick() {
        // Click events carry no data and are forwarded as they are.
        if(onDeviceEventListener !=null){
            onDeviceEventListener.onDeviceClick();
        }
    }
    @Override
    public void onDeviceDoubleClick() {
        if(onDeviceEventListener !=null){
            onDeviceEventListener.onDeviceDoubleClick();
        }
    }
    @Override
    public void onDeviceLongClick() {
        if(onDeviceEventListener !=null){
            onDeviceEventListener.onDeviceLongClick();
        }
    }



    /**
     * 实时的体征数据，转发给设备事件监听
     */
    @Override
    public void onDesignData(int mode,boolean doubleClick, boolean cusModeOpen, int color, int speed, boolean flicker) {
        if(onDeviceEventListener !=null){
            // Passes all six values through unchanged and in the same order.
            onDeviceEventListener.onDesignData(mode,doubleClick,cusModeOpen,color,speed,flicker);
        }
    }

}
