/*
 * Handles the row action for a device. After init supplies the scanner and manager, bindDevice
 * requests a GATT connection to the chosen device and then stops the scan. Calling it before init
 * throws, because both fields are lateinit.
 */
package com.kw.tqlanyard.activity.device.adapter

import android.bluetooth.BluetoothDevice
import com.obvabex.sdk.manager.KwManager
import com.obvabex.sdk.scan.KwScanner
import com.obvabex.sdk.utils.LogUtils

class DeviceInfoListPersenter {

    lateinit var kwManager: KwManager
    lateinit var kwScanner: KwScanner

    fun init(kwScanner: KwScanner, kwManager: KwManager){
        this.kwManager = kwManager
        this.kwScanner = kwScanner
    }

    fun bindDevice(device : BluetoothDevice){
        LogUtils.v("position =    " + device.name)
        kwManager.requestGattConnect(device)
        kwScanner.stopScan()
    }
}
