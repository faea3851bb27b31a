package com.obvabex.sdk.gatt.listener;

/**
 * These callbacks are invoked while received device bytes are parsed in BaseKwDevice.parseData.
 */
public interface OnDeviceEventListener {

    // 解析出心率数据
    void onHeartRate(int hr, int recv);

    // 解析出 血氧数据
    void onSpoRate(int so, int recv);

    // 解析出版本数据
    void onDeviceVersion(byte[] ver);

    // 解析出设备单击按键事件
    void onDeviceClick();

    // 解析出设备双击按键事件
    void onDeviceDoubleClick();

    // 解析出设备长按按键事件
    void onDeviceLongClick();

    // 解析出传感器数据
    void onDesignData(int color, boolean check, boolean time, int count1, int count2, boolean issendcomm);
}
