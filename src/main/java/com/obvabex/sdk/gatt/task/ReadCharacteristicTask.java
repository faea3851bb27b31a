/*
 * Requests a read of one given characteristic over the GATT connection. When the request is
 * refused, it retries up to three times, 500 ms apart.
 */
package com.obvabex.sdk.gatt.task;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.obvabex.sdk.utils.LogUtils;

public class ReadCharacteristicTask extends KwBaseGattTask {

    private final String TAG = "ReadCharacteristicTask ";
    private BluetoothGatt bluetoothGatt;
    private int count = 0;
    private BluetoothGattCharacteristic info_characteristic;

    public ReadCharacteristicTask(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic info_characteristic) {
        runnalbeType = TYPE_READ_CHARACTERISTIC;
        this.bluetoothGatt = bluetoothGatt;
        this.info_characteristic = info_characteristic;
    }

    @Override
    public void destroyTask() {
        super.destroyTask();
        // Pushes count past the limit of 3, so a later execute makes no request and returns false.
        count = GATT_TIME;
    }

    @Override
    public boolean execute() {
        boolean result = false;
        // Stops at the first accepted request or when count reaches 3. The returned value comes
        // from the last attempt, so false means every try was refused or none was left.
        while (count < 3) {
            result = bluetoothGatt.readCharacteristic(info_characteristic);
            LogUtils.v(TAG + "readCharacteristic result=" + result);
            if (result) {
                break;
            } else {
                LogUtils.v(TAG + "readCharacteristic failed count=" + count);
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
