/*
 * Wraps one KwDevice in a Parcelable handle and forwards each heart, blood-oxygen, LED, model,
 * infrared-learn-state and version command to it only when getDeviceStatus reports GATT_CONNECTED;
 * otherwise the call only logs. getDeviceStatus is the shared gate: it returns GATT_DISCONNECTED
 * when device is null, so every command on an empty handle becomes a logged no-op instead of a
 * NullPointerException. Parceling writes and reads back just the wrapped device.
 */
package com.obvabex.sdk.gatt;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvabex.sdk.gatt.bean.BaseKwDevice;
import com.obvabex.sdk.utils.LogUtils;

public class KwBluetoothDevice implements Parcelable {
    private final String TAG="KwBluetoothDevice ";
    /**
     * Wrapped device; when null, getDeviceStatus reports GATT_DISCONNECTED and the name and MAC
     * getters return an empty string.
     */
    private KwDevice device;
    /***
     * 读取设备心跳
     */
    public void heartBegin(){
        // This status check is what keeps the dereference below from failing when device is null,
        // because getDeviceStatus then returns GATT_DISCONNECTED.
        if(getDeviceStatus()== BaseKwDevice.GATT_CONNECTED){
            device.heartBegin();
        }else{
            LogUtils.v(TAG + "heartBegin device disconnected");
        }
    }
    /***
     * 获取设备状态
     * @return
     */
    public int getDeviceStatus(){
        // A null device counts as disconnected, and every command method in this class relies on
        // this fallback.
        if(device!=null)
            return device.getDeviceStatus();
        return BaseKwDevice.GATT_DISCONNECTED;
    }
    /**
     * 血氧开始检测
     */
    public void  spoBegin(){
        if(getDeviceStatus()==BaseKwDevice.GATT_CONNECTED){
            device.spoStartDet();}
        else{
            LogUtils.v(TAG+ "spoBegin device disconnected");}
    }
    /**血氧开始检测结束
     */
    public void  spoStop(){
        if(getDeviceStatus()==BaseKwDevice.GATT_CONNECTED){
            device.spoStopDet();
        }else{
            LogUtils.v(TAG+ "spoStop device disconnected");}
    }
    public void heartBegincu(){
        if(getDeviceStatus()==BaseKwDevice.GATT_CONNECTED){
            device.heartBeginCu();
        }else {
            LogUtils.v(TAG + "heartBegincu device disconnected");
        }
    }
    public void heartStop(){
        if(getDeviceStatus()==BaseKwDevice.GATT_CONNECTED){
            device.heartStops();
        }else {
            LogUtils.v(TAG + "heartStop device disconnected");
        }
    }
    /**
     * type and enable are passed to the device unchanged, with no range check at this level.
     */
    public void heartSetLed(int type,int enable){
        if(getDeviceStatus()==BaseKwDevice.GATT_CONNECTED){
            device.heartSetLed(type,enable);
        }else {
            LogUtils.v(TAG + "heartStop device disconnected");
        }
    }
    public void setLedFlicker(int led, boolean flicker){
        if(getDeviceStatus()==BaseKwDevice.GATT_CONNECTED){
            device.setFlicker(led,flicker);
        }else{
            LogUtils.v(TAG+ "spoStop device disconnected");}
    }
    /**
     * The on and off times go through as given; this class adds no bounds check on them.
     */
    public void setCusLedFlicker(int led, int timeOn,int timeOff){
        if(getDeviceStatus()==BaseKwDevice.GATT_CONNECTED){
            device.setCusFlicker(led,timeOn,timeOff);
        }else{
            LogUtils.v(TAG+ "spoStop device disconnected");}
    }
    public void selectModel(int model){
        if(getDeviceStatus()==BaseKwDevice.GATT_CONNECTED){
            device.selectModels(model);
        }else{
            LogUtils.v(TAG+ "spoStop device disconnected");}
    }
    public void ctrlDeubleClick(int enable){
        if(getDeviceStatus()==BaseKwDevice.GATT_CONNECTED){
            device.ctrlDeubleClicks(enable);
        }else{
            LogUtils.v(TAG+ "spoStop device disconnected");}
    }
    public void closeCusModel(){
        if(getDeviceStatus()==BaseKwDevice.GATT_CONNECTED){
            device.closeCusModels();
        }else{
            LogUtils.v(TAG+ "spoStop device disconnected");}
    }

    public void readLedStatus(){
        if(getDeviceStatus()==BaseKwDevice.GATT_CONNECTED) {
           LogUtils.v("readLedStatus");
           device.readLedStatu();
        }else {
            LogUtils.v(TAG + "spoStop device disconnected");
        }
    }

    public void getReadIRLearnState(){
        if(getDeviceStatus()==BaseKwDevice.GATT_CONNECTED) {
            device.getReadIRLearnStateMessage();

        }else {
            LogUtils.v(TAG + "getCmeiCode device disconnected");
        }
    }
    /**
     * Used by CREATOR; it delegates to readFromParcel so both paths read the same Parcel layout.
     */
    protected KwBluetoothDevice(Parcel in) {
        readFromParcel(in);
    }

    /**
     * baseDevice must really be a KwDevice or the cast throws ClassCastException; null passes the
     * cast and leaves the handle reporting disconnected.
     */
    public KwBluetoothDevice(BaseKwDevice baseDevice){
        device= (KwDevice) baseDevice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the wrapped device is written, so readFromParcel must read exactly this one
        // Parcelable back; any new field has to be added to both methods in the same order.
        dest.writeParcelable(device,flags);
    }

    @Override
    public int describeContents() {
        // Zero flags no special contents such as file descriptors in the parcel.
        return 0;
    }
    /**
     * 获取设备蓝牙名称
     * @return
     */
    public String getRemoteDeviceName(){
        if(device!=null)
            return device.getRemoteDeviceName();
        // Returns an empty string rather than null when there is no device, so callers can compare
        // or concatenate without a null check.
        return "";
    }

    public String getMacAddress(){
        if(device!=null)
            return device.getMacAddress();
        return "";
    }
    public void readDeviceVersion(){
        if(getDeviceStatus()==BaseKwDevice.GATT_CONNECTED){
            device.readDeviceVersion();
        }else{
            LogUtils.v(TAG+ "readDeviceVersion device disconnected");
        }
    }
    /**
     * Parcelable requires this static CREATOR field to rebuild handles from a Parcel and to
     * allocate arrays of them.
     */
    public static final Creator<KwBluetoothDevice> CREATOR = new Creator<KwBluetoothDevice>() {
        @Override
        public KwBluetoothDevice createFromParcel(Parcel in) {
            return new KwBluetoothDevice(in);
        }

        @Override
        public KwBluetoothDevice[] newArray(int size) {
            return new KwBluetoothDevice[size];
        }
    };

    public void readFromParcel(Parcel parcel){
        // KwDevice's class loader is passed so the unparceled object can be instantiated;
        // readParcelable yields null if null was written, leaving the handle disconnected.
        device=parcel.readParcelable(KwDevice.class.getClassLoader());

    }

}
