/*
 * Room entity for one remembered device: generated id, name, state code, MAC address and bond
 * flag. It is Serializable so it can be passed between components.
 */
package com.kw.tqlanyard.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "device_info")
class DeviceInfoModel(deviceName: String, state: Int, macAddress: String, isBond: Boolean) : Serializable {
    @PrimaryKey(autoGenerate = true)
    var id = 0

    var deviceName = ""

    var state = 2

    var macAddress = ""

    var isBond = false

    init {
        this.deviceName = deviceName
        this.state = state
        this.macAddress = macAddress
        this.isBond = isBond

    }

    /**
     * Lists every column for logs. A plain class compares by identity, so equal values don't make
     * two instances equal.
     */
    override fun toString(): String {
        return "DeviceInfoModel(id=$id, deviceName='$deviceName', state=$state, macAddress='$macAddress', isBond=$isBond)"
    }


}
