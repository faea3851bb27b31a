/*
 * Callbacks for connection and reply notices from the remote device. BaseKwDevice implements both.
 */
package com.obvabex.sdk.gatt.listener;

public interface OnRemoteDeviceNotifyListener {
    // 遥控器连接广播
    void onNotifyConnect(String devicestatus,String deviceName,boolean isConnected);
    // 遥控器应答广播
    void onNotifyRsp(String deviceName,String mac);
}
