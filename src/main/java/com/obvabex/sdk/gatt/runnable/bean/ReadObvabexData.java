/*
 * Marks a payload read from a device and adds nothing to its base.
 */
package com.obvabex.sdk.gatt.runnable.bean;

public class ReadObvabexData extends BaseObvabexData {
    public ReadObvabexData(byte[] data, String macAddress, String name) {
        super(data, macAddress, name);
    }
}
