package com.obvabex.sdk.gatt.listener;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Combines parsed device events, remote notifications and write success. deviceStatus holds one of
 * the BaseKwDevice GATT_ constants.
 */
public interface OnWriteRunnableListener extends OnDeviceEventListener, OnRemoteDeviceNotifyListener{
    /**
     * 成功通过“gatt ”向设备发送传统的BLE命令。
     *
     * @param bluetoothGatt 蓝牙设备连接对象
     * @param characteristic : 发送数据的通道
     * @param deviceStatus 设备状态 {@link com.obvabex.sdk.gatt.bean.BaseKwDevice#GATT_CONNECTING}
     *          {@link com.obvabex.sdk.gatt.bean.BaseKwDevice#GATT_CONNECTED}
     */
    void onGattWriteCommandSuccess(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int deviceStatus);

}
