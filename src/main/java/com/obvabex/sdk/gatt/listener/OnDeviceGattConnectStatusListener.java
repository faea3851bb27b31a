package com.obvabex.sdk.gatt.listener;

import com.obvabex.sdk.gatt.KwBluetoothDevice;

/**
 * Unlike BaseKwDevice's nested interface of the same name, this one passes a KwBluetoothDevice.
 */
public interface OnDeviceGattConnectStatusListener {

    /**
     * 设备连接状态更改。
     *
     * @param deviceStatus 设备当前连接状态
     * @param kwBluetoothDevice 设备对象
     */
    void onDeviceGattConnectStatus(int deviceStatus, KwBluetoothDevice kwBluetoothDevice);
}
