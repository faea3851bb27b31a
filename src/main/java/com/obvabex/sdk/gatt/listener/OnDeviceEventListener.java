/*
 * Callbacks for values and key events decoded from device data: heart rate, blood oxygen, version
 * bytes, single, double and long presses, and device settings.
 */
package com.obvabex.sdk.gatt.listener;

public interface OnDeviceEventListener {

    // 解析出心率数据
    void onHeartRate(int heartRate, int status);

    // 解析出 血氧数据
    void onSpoRate(int spoRate, int type);

    // 解析出版本数据
    void onDeviceVersion(byte[] ver);

    // 解析出设备单击按键事件
    void onDeviceClick();

    // 解析出设备双击按键事件
    void onDeviceDoubleClick();

    // 解析出设备长按按键事件
    void onDeviceLongClick();

    // 解析出传感器数据
    void onDesignData(int mode, boolean doubleClick, boolean cusModeOpen, int color, int speed, boolean flicker);
}
