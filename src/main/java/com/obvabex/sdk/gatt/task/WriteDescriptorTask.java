/*
 * Writes one given descriptor over the GATT connection. When the write is refused, it retries up
 * to three times, 500 ms apart.
 */
package com.obvabex.sdk.gatt.task;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import com.obvabex.sdk.utils.LogUtils;

public class WriteDescriptorTask extends KwBaseGattTask {

    private final String TAG = "WriteDescriptorTask ";
    private BluetoothGatt bluetoothGatt;
    private int count = 0;
    private BluetoothGattDescriptor descriptor;

    public WriteDescriptorTask(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor) {
        runnalbeType = TYPE_WRITE_DESCRIPTOR;
        this.bluetoothGatt = bluetoothGatt;
        this.descriptor = descriptor;
    }

    @Override
    public void destroyTask() {
        super.destroyTask();
        // Pushes count past the limit of 3, so a later execute writes nothing and returns false.
        count = GATT_TIME;
    }

    @Override
    public boolean execute() {
        boolean result = false;
        while (count < 3) {
            // Writes the value the descriptor object currently holds, so that value must be set
            // before execute runs.
            result = bluetoothGatt.writeDescriptor(descriptor);
            LogUtils.v(TAG + "writeDescriptor result=" + result);
            // Stops on the first accepted write. Otherwise the loop exits after count reaches 3,
            // and false is returned.
            if (result) {
                break;
            } else {
                LogUtils.v(TAG + "writeDescriptor failed count=" + count);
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
