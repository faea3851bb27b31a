/*
 * Asks the GATT connection for a 140-byte MTU. When the request is refused, it retries up to three
 * times, 500 ms apart.
 */
package com.obvabex.sdk.gatt.task;

import android.bluetooth.BluetoothGatt;

import com.obvabex.sdk.utils.LogUtils;

public class RequestMtuTask extends KwBaseGattTask {

    private final String TAG = "RequestMtuTask ";
    /**
     * Requested MTU in bytes. The value actually agreed with the remote device may be lower.
     */
    private final int MAX_MTU_SZIE = 140;
    private BluetoothGatt bluetoothGatt;

    private int count = 0;

    public RequestMtuTask(BluetoothGatt bluetoothGatt) {
        runnalbeType = TYPE_REQUEST_MTU;
        this.bluetoothGatt = bluetoothGatt;
    }

    @Override
    public void destroyTask() {
        super.destroyTask();
        // Pushes count past the limit of 3, so a later execute sends no request.
        count = GATT_TIME;
    }

    @Override
    public boolean execute() {
        boolean result = false;
        // count is kept between calls, so tries used by one execute are not available to the next.
        while (count < 3) {
            result = bluetoothGatt.requestMtu(MAX_MTU_SZIE);
            LogUtils.v(TAG + "RequestMtuTask result=" + result);
            if (result) {
                break;
            } else {
                LogUtils.v(TAG + "RequestMtuTask failed count=" + count);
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
