/*
 * Contract for opening a BLE connection to a device, given a Context and an autoConnect flag, with
 * a boolean outcome.
 */
package com.obvabex.sdk.gatt.listener;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public interface BleDeviceConnectTaskListener {
    public boolean connect(Context context, BluetoothDevice device, boolean autoConnect);
}
