/*
 * Asks the GATT connection to start service discovery. When the call is refused, it retries up to
 * three times, 500 ms apart.
 */
package com.obvabex.sdk.gatt.task;

import android.bluetooth.BluetoothGatt;

import com.obvabex.sdk.utils.LogUtils;

public class DiscoverServicesTask extends KwBaseGattTask {

    private final String TAG = "DiscoverServicesTask ";
    private BluetoothGatt bluetoothGatt;
    private int count = 0;

    public DiscoverServicesTask(BluetoothGatt bluetoothGatt) {
        runnalbeType = TYPE_DISCOVER_SERVICES;
        this.bluetoothGatt = bluetoothGatt;
    }

    @Override
    public void destroyTask() {
        super.destroyTask();
        // Setting count to GATT_TIME (1500), far above the limit of 3, makes any later execute
        // skip the loop and return false.
        count = GATT_TIME;
    }

    @Override
    public boolean execute() {
        boolean result = false;
        // count is a field, so failed tries carry over between calls. After three refusals, a
        // second execute tries nothing and returns false.
        while (count < 3) {
            result = bluetoothGatt.discoverServices();
            LogUtils.v(TAG + "discoverServices result=" + result);
            if (result) {
                break;
            } else {
                LogUtils.v(TAG + "discoverServices failed count=" + count);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count++;
            }
        }
        return result;
    }
}
