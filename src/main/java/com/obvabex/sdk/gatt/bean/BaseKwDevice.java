/*
 * Tracks one remote device's connection status and turns control requests into command bytes that
 * are queued for sending. Each send method asks a native builder for the bytes, wraps them in a
 * fresh WriteObvabexData that carries this device's MAC address and name, and hands it to
 * writeRunnable, which must already be set. Connection progress moves deviceStatus through the
 * GATT_* codes. startConnectTimer arms a 50 s timeout, and onNotifyRsp marks the device connected
 * and disarms that timeout. Either outcome is reported to the registered status listeners, and
 * closeGatt then stops the timer and drops the listeners and the write runnable.
 */
package com.obvabex.sdk.gatt.bean;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvabex.sdk.gatt.listener.OnDeviceEventListener;
import com.obvabex.sdk.gatt.listener.OnRemoteDeviceNotifyListener;
import com.obvabex.sdk.gatt.runnable.WriteRunnable;
import com.obvabex.sdk.gatt.runnable.bean.WriteObvabexData;
import com.obvabex.sdk.utils.LogUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds one remote device's connection state and queues commands to it. Only the name, MAC address
 * and status go into a Parcel or a serialized copy; the GATT objects, write runnable, timer and
 * listeners do not.
 */
public class BaseKwDevice implements OnRemoteDeviceNotifyListener , Serializable , Parcelable {
    /**
     * Prefix placed before every log message this class writes.
     */
    protected String TAG = "BaseKwDevice ";
    protected String remoteDeviceName = "";
    protected String macAddress = "";
    /**
     * Holds one of the GATT_* codes below. The timer thread sets it to GATT_CONNECT_EXCEPTION,
     * onNotifyRsp sets it to GATT_CONNECTED, and listeners are handed its current value when
     * notified.
     */
    protected int deviceStatus = GATT_DISCONNECTED;
    protected transient BluetoothGattCharacteristic writeCharacteristic = null;
    protected transient BluetoothGatt bluetoothGatt = null;

    /**
     * Reassigned by initWriteData before every send, so each queued command gets its own object
     * instead of reusing the previous one.
     */
    protected transient WriteObvabexData tempWriteObvabexData = null;
    /**
     * Every send method dereferences this without a null check, so it must be set before any of
     * them runs. It is null again after closeGatt.
     */
    protected transient WriteRunnable writeRunnable = null;
    protected transient Thread writeThread = null;

    // 初始化发送数据任务
    protected void initWriteData(){
        // The data starts null and is filled by setData just after. This device's MAC address and
        // name travel with it.
        tempWriteObvabexData = new WriteObvabexData(null,macAddress,remoteDeviceName);
    }

    /**
     * Pending connection-timeout timer, or null when none is armed.
     */
    private transient Timer connectTimer = null;
    /**
     * Timeout in milliseconds: 50000 ms gives 50 seconds from startConnectTimer to
     * GATT_CONNECT_EXCEPTION.
     */
    private final int GATT_CONNECT_TIME = 50000;
    // 取消设备连接超时定时器
    private void cancelConnectTimeOut() {
        if (connectTimer != null) {
            this.connectTimer.cancel();
            // Nulled after cancel so a second call does nothing and startConnectTimer builds a new
            // Timer, because a cancelled Timer cannot schedule again.
            this.connectTimer = null;
        }

    }

    // 关闭GATT连接并释放连接资源
    public void closeGatt(){
        // 取消连接超时定时器
        cancelConnectTimeOut();
        // 清空设备事件监听
        if (onDeviceGattConnectStatusListeners!=null&&onDeviceGattConnectStatusListeners.size()>0){
            // The list is dropped only when it holds listeners; an empty list stays in place.
            onDeviceGattConnectStatusListeners.clear();
            onDeviceGattConnectStatusListeners = null;
        }
        // 清空发送线程
        if (writeRunnable!=null)
            writeRunnable.destory();
        // Both references are cleared even when writeRunnable was already null, so send methods
        // have nothing to queue to until it is set again.
        writeRunnable = null;
        writeThread = null;
    }

    // 设备连接超时控制定时器
    public void startConnectTimer(){
        // Cancelling first keeps at most one timeout pending when the timer is restarted.
        cancelConnectTimeOut();
        // Daemon timer thread, so a pending timeout does not keep the process alive.
        this.connectTimer = new Timer(true);
        connectTimer.schedule(new TimerTask() {
            public void run() {
                LogUtils.v(TAG+"startConnectTimer GATT_CONNECT_EXCEPTION");
                // The status must change before the callback so listeners see
                // GATT_CONNECT_EXCEPTION. The callback must also run before closeGatt, which
                // discards the listener list.
                deviceStatus = GATT_CONNECT_EXCEPTION;
                // 回调设备连接异常
                callbackDeviceGattConnectStatusListener();
                // 关闭GATT连接并释放连接资源
                closeGatt();
            }
        }, GATT_CONNECT_TIME);
    }

    public BaseKwDevice(){
        // The Parcel constructor replaces this value with the one read from the parcel.
        deviceStatus = GATT_DISCONNECTED;
    }

    /**
     * 设备连接异常
     */
    public static final int GATT_CONNECT_EXCEPTION  = -1;
    /**
     * 未连接
     */
    public static final int GATT_DISCONNECTED      = 0;
    /**
     * 连接中
     */
    public static final int GATT_CONNECTING        = 1;

    /***
     * 搜索服务
     */
    public static final int GATT_DISCOVERING_SERVICES = 2;

    /***
     * 发现服务
     */
    public static final int GATT_DISCOVERED_SERVICES = 3;

    /***
     * 使能通道
     */
    public static final int GATT_ENABLING_NOTIFY = 4;

    /***
     * 设备连接
     */
    public static final int GATT_CONNECTED = 5;


    /**
     * Nested status callback that receives this class as the device. The register, unregister and
     * callback methods here use this type, not the listener package's interface of the same name.
     */
    public interface OnDeviceGattConnectStatusListener {
        void onDeviceGattConnectStatus(int deviceStatus, BaseKwDevice kwBluetoothDevice);
    }

    // 解析数据
    public static void parseData(byte[] receiveMessage,OnDeviceEventListener onDeviceEventListener){
        // Passes the bytes and listener straight to the native parseMessage.
        BaseKwDevice.parseMessage(receiveMessage,onDeviceEventListener);
    }
    // 取得学习状态
    public void getReadIRLearnStateMessage() {
        // Same sequence as every send method below. The bytes are built natively,
        // tempWriteObvabexData is replaced with a fresh object, the bytes are attached, and the
        // object is queued on writeRunnable.
        byte[] sendData = buildReadIRLearnStateMessage();
        initWriteData();
        tempWriteObvabexData.setData(sendData);
        writeRunnable.addDataTasker(tempWriteObvabexData);
    }
    /**
     * Native decoder for received bytes, reached through parseData.
     */
    public static native void parseMessage(byte[] receiveMessage,OnDeviceEventListener onDeviceEventListener);
    /**
     * Instance native method, unlike the other command builders here, which are static.
     */
    public native byte[] buildReadIRLearnStateMessage();

    // 开始测量心率
    public void heartBegin(){
        byte[] rspData = heartStart();
        initWriteData();
        tempWriteObvabexData.setData(rspData);
        writeRunnable.addDataTasker(tempWriteObvabexData);
    }
    public static native byte[] heartStart();

    // 开始测量心率 cu
    public void heartBeginCu(){
        byte[] rspData = heartStartCu();
        initWriteData();
        tempWriteObvabexData.setData(rspData);
        writeRunnable.addDataTasker(tempWriteObvabexData);
    }
    public static native byte[] heartStartCu();

    // 设置LED
    public void heartSetLed(int r, int g){
        // r and g go to the native builder unchanged; no range check is done on the Java side.
        byte[] rspData = setLed( r,  g);
        initWriteData();
        tempWriteObvabexData.setData(rspData);
        writeRunnable.addDataTasker(tempWriteObvabexData);
    }
    public static native byte[] setLed(int r, int g);
    // 停止测量
    public void heartStops(){
        byte[] rspData = heartStop();
        initWriteData();
        tempWriteObvabexData.setData(rspData);
        writeRunnable.addDataTasker(tempWriteObvabexData);
    }
    public static native byte[] heartStop();

    // 开始测量血氧
    public void spoStartDet(){
        byte[] rspData = spoStart();
        initWriteData();
        tempWriteObvabexData.setData(rspData);
        writeRunnable.addDataTasker(tempWriteObvabexData);
    }
    public static native byte[] spoStart();

    // 停止测量血氧
    public void spoStopDet(){
        byte[] rspData = spoStop();
        initWriteData();
        tempWriteObvabexData.setData(rspData);
        writeRunnable.addDataTasker(tempWriteObvabexData);
    }
    public static native byte[] spoStop();

    // 设置闪烁
    public void setFlicker(int color, boolean open){
        byte[] rspData = setLedFlicker( color,  open);
        initWriteData();
        tempWriteObvabexData.setData(rspData);
        writeRunnable.addDataTasker(tempWriteObvabexData);
    }
    public static native byte[] setLedFlicker(int color, boolean open);

    // 设置自定义闪烁
    public void setCusFlicker(int color, int ontime, int offtime){
        // color, ontime and offtime pass to the native builder unchanged.
        byte[] rspData = setLedCusFlicker( color,  ontime,  offtime);
        initWriteData();
        tempWriteObvabexData.setData(rspData);
        writeRunnable.addDataTasker(tempWriteObvabexData);
    }
    public static native byte[] setLedCusFlicker(int color, int ontime, int offtime);

    // 选择模式
    public void selectModels(int mode){
        byte[] rspData = selectModel(mode);
        initWriteData();
        tempWriteObvabexData.setData(rspData);
        writeRunnable.addDataTasker(tempWriteObvabexData);
    }
    public static native byte[] selectModel(int mode);

    // 选择双击控制
    public void ctrlDeubleClicks(int mode){
        byte[] rspData = ctrlDeubleClick(mode);
        initWriteData();
        tempWriteObvabexData.setData(rspData);
        writeRunnable.addDataTasker(tempWriteObvabexData);
    }
    public static native byte[] ctrlDeubleClick(int mode);

    // 关闭自定义模式
    public void closeCusModels(){
        byte[] rspData = closeCusModel();
        initWriteData();
        tempWriteObvabexData.setData(rspData);
        writeRunnable.addDataTasker(tempWriteObvabexData);
    }

    /**
     * Queues the bytes from the native readLedStatus builder, using the same steps as the other
     * send methods.
     */
    public void readLedStatu() {
        byte[] rspData = readLedStatus();
        initWriteData();
        tempWriteObvabexData.setData(rspData);
        writeRunnable.addDataTasker(tempWriteObvabexData);
    }
    public static native byte[] readLedStatus();
    public static native byte[] closeCusModel();

    public String getRemoteDeviceName() {
        return remoteDeviceName;
    }
    public String getMacAddress() {
        return macAddress;
    }
    public int getDeviceStatus() {
        return deviceStatus;
    }

    // 读取设备版本号
    public void readDeviceVersion() {
        byte[] rspData = getDeviceVersion();
        initWriteData();
        tempWriteObvabexData.setData(rspData);
        writeRunnable.addDataTasker(tempWriteObvabexData);
    }

    public static native byte[] getDeviceVersion();

    /**
     * Used by CREATOR; restores only the three fields written by writeToParcel.
     */
    protected BaseKwDevice(Parcel in){
        readFromParcel(in);
    }

    /**
     * Must read in the same order writeToParcel writes: name, MAC address, then status.
     */
    public void readFromParcel(Parcel in){
        remoteDeviceName = in.readString();
        macAddress = in.readString();
        deviceStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remoteDeviceName);
        dest.writeString(macAddress);
        dest.writeInt(deviceStatus);
    }

    /**
     * Created on the first non-null registration and nulled by closeGatt, so it may be null at any
     * time.
     */
    private transient LinkedList<OnDeviceGattConnectStatusListener> onDeviceGattConnectStatusListeners = null;
    /**
     * Notifies each non-null listener with the current deviceStatus and this device. It returns at
     * once when no list exists.
     */
    protected void callbackDeviceGattConnectStatusListener() {
        if (this.onDeviceGattConnectStatusListeners == null) {
            return;
        }
        Iterator<OnDeviceGattConnectStatusListener> iterator = this.onDeviceGattConnectStatusListeners.iterator();
        LogUtils.v(TAG+"onDeviceGattConnectStatus onDeviceGattConnectStatusListeners size:"+onDeviceGattConnectStatusListeners.size());
        while (iterator.hasNext()) {
            OnDeviceGattConnectStatusListener event = iterator.next();
            if (event != null){
                LogUtils.v(TAG+"onDeviceGattConnectStatus device is status==================="+deviceStatus);
                event.onDeviceGattConnectStatus(deviceStatus,this);
            }
        }
    }

    /**
     * A listener already in the list is not added again. A null listener creates no list, but it
     * is added if a list already exists, and the callback then skips it.
     */
    public void registerRemoteDeviceConnectStatusListener(OnDeviceGattConnectStatusListener listener) {
        if (this.onDeviceGattConnectStatusListeners == null && listener != null) {
            this.onDeviceGattConnectStatusListeners = new LinkedList<>();
        }
        if (this.onDeviceGattConnectStatusListeners != null
                && !this.onDeviceGattConnectStatusListeners.contains(listener)) {
            this.onDeviceGattConnectStatusListeners.add(listener);
        }
    }

    /**
     * Removes the listener if present; otherwise nothing changes.
     */
    public void unregisterRemoteDeviceConnectStatusListener(OnDeviceGattConnectStatusListener listener) {
        if (this.onDeviceGattConnectStatusListeners == null && listener != null) {
            this.onDeviceGattConnectStatusListeners = new LinkedList<>();
        }
        if (this.onDeviceGattConnectStatusListeners != null
                && this.onDeviceGattConnectStatusListeners.contains(listener)) {
            this.onDeviceGattConnectStatusListeners.remove(listener);
        }
    }

    @Override
    public void onNotifyConnect(String devicestatus, String deviceName, boolean isConnected) {
        // Only logs; connection state is left as it is.
        LogUtils.v(TAG+"onNotifyConnect "+devicestatus+"  " +deviceName+"  "+isConnected);
    }

    @Override
    public void onNotifyRsp(String deviceName, String mac) {
        LogUtils.v(TAG+"onNotifyRsp "+deviceName+"  " +mac+"  ");
        // A reply marks the device connected and cancels a timeout that has not yet fired, so that
        // timeout cannot later set GATT_CONNECT_EXCEPTION. Listeners are notified after both
        // steps.
        deviceStatus = BaseKwDevice.GATT_CONNECTED;
        cancelConnectTimeOut();
        callbackDeviceGattConnectStatusListener();
    }
    /**
     * Rebuilds through the Parcel constructor, so every transient field of the result starts null.
     */
    public static final Parcelable.Creator<BaseKwDevice> CREATOR = new Parcelable.Creator<BaseKwDevice>() {
        public BaseKwDevice createFromParcel(Parcel in) {
            return new BaseKwDevice(in);
        }
        public BaseKwDevice[] newArray(int size) {
            return new BaseKwDevice[size];
        }
    };
}
