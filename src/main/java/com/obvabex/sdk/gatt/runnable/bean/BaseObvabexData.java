/*
 * Holds one byte payload with the device's MAC address and name. Only the payload can be replaced
 * after construction, through setData.
 */
package com.obvabex.sdk.gatt.runnable.bean;

public class BaseObvabexData {
    public static final int TYPE_EVENT_GET_DEVICE_VERSION = 1;
    public static final int TYPE_EVENT_GET_DEVICE_BATTERY_INFO = 2;
    private String name = "";
    private String macAddress = "";

    private byte[] data;

    private int type = -1;

    /**
     * The constructor overwrites the empty-string defaults, so null arguments are stored as null.
     */
    public BaseObvabexData(byte[] data, String macAddress, String name) {
        this.data = data;
        this.macAddress = macAddress;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        // Keeps the array reference as given, without copying.
        this.data = data;
    }

    public int getType() {
        return type;
    }

}
