/*
 * One success callback for each GATT step the task classes perform.
 */
package com.obvabex.sdk.gatt.task.listener;

public interface GattCallbackTaskLisener {
    void onServicesDiscoveredSuccess();

    void onDescriptorWriteSuccess();

    void onMtuChangedSuccess();

    void onCharacteristicReadSuccess();
}
