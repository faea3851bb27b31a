/*
 * Declares callbacks for a Bluetooth device being found and for discovery finishing.
 */
package com.obvabex.sdk.scan.listener;

import android.bluetooth.BluetoothDevice;

public interface OnBleScannerListener {
    void onBleDeviceFound(BluetoothDevice device);
    void onBleDiscoveryFinished();
}
