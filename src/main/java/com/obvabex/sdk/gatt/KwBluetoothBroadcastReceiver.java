/*
 * Receives Bluetooth broadcasts and passes input-profile connection changes for LE devices to one
 * registered listener. Adapter state changes are only logged. For the input-profile connection
 * action, the device must have an address and a name, must pass the name check of the KwBleUtil
 * given to the constructor when that util limits names, and must be LE-only before its new state
 * is passed on.
 */
package com.obvabex.sdk.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvabex.sdk.gatt.utils.KwBleUtil;
import com.obvabex.sdk.utils.LogUtils;

public class KwBluetoothBroadcastReceiver extends BroadcastReceiver {
    private KwBleUtil mKwBleUtil;
    private final String TAG="BluetoothReciver ";

    private OnRemoteDeviceConnectStatusListener remoteDeviceConnectStatusListener;
    public KwBluetoothBroadcastReceiver(KwBleUtil mKwBleUtil){
        this.mKwBleUtil=mKwBleUtil;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if(context==null||intent==null){
            LogUtils.v(TAG+"onReceive null");
            return;
        }
      String action=  intent.getAction();
        // An empty action string is treated the same as a missing one.
        if(action==null||(action!=null&&action.equalsIgnoreCase(""))){
            LogUtils.v(TAG+"onReceive action is null");
            return;
        }
        LogUtils.v(TAG+"onReceive action: " + action);
        if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            LogUtils.v(TAG+"onReceive BluetoothAdapter state="+state);

        }else if("android.bluetooth.input.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
            // The state defaults to -1 when the extra is missing and is still passed on if the
            // device checks succeed.
            int newState=intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
            LogUtils.v(TAG+"onReceive CONNECTION_STATE_CHANGED state= " + newState);
            BluetoothDevice btDevice=intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if(btDevice==null) {
                LogUtils.i(TAG+"onReceive btDevice == null");
                return;
            }
            if(btDevice.getAddress()==null){
               LogUtils.v(TAG+"onReceive btDevice.getAddress() == null");
                return;
            }
            if(btDevice.getName()==null){
                LogUtils.v(TAG+"onReceive btDevice.getName() == null");
                return;
            }

            // The name check applies only when isLimitDeviceName is true; with the limit off, any
            // name passes.
            if(!mKwBleUtil.isKwBLEDevice(btDevice.getName())&&mKwBleUtil.isLimitDeviceName()){
                LogUtils.i(TAG+"onReceive is not KwBLEDevice ");
                return;
            }

            // Dual-mode devices are rejected because the type must equal DEVICE_TYPE_LE exactly.
            if(btDevice.getType()!=BluetoothDevice.DEVICE_TYPE_LE) {
                LogUtils.v(TAG+"onReceive device isn't Low Energy  ble");
                return;
            }
            if(newState == BluetoothProfile.STATE_CONNECTED) { // A profile is connected
                LogUtils.v(TAG+"onReceive ready  requestConnectGatt");
            }
            else if(newState == BluetoothProfile.STATE_DISCONNECTED) { // A profile is disconnected
                LogUtils.v(TAG+"onReceive disConnected");
            }
            // Every state is passed on, not only connected and disconnected; e.g. a connecting
            // state reaches the listener too.
            if(remoteDeviceConnectStatusListener!=null) {
                remoteDeviceConnectStatusListener.onRemoteDeviceConnectStatus(newState,btDevice);
            }
        }
    }

    public interface OnRemoteDeviceConnectStatusListener //实现连接接口
    {
        void onRemoteDeviceConnectStatus(int status, BluetoothDevice btDevice);

    }
    /**
     * A single listener is kept; a later call replaces it.
     */
    public void registerRemoteDeviceConnectStatusListener(OnRemoteDeviceConnectStatusListener remoteDeviceConnectStatusListener){
        this.remoteDeviceConnectStatusListener=remoteDeviceConnectStatusListener;
    }
}
