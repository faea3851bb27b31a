/*
 * Room queries over device_info. Lookups and deletes go by macAddress, but the primary key is the
 * generated id, so nothing stops two rows from sharing one address.
 */
package com.kw.tqlanyard.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.kw.tqlanyard.db.model.DeviceInfoModel

@Dao
interface DeviceInfoDao {

    @Query("SELECT * FROM device_info")
    fun all(): LiveData<List<DeviceInfoModel>>

    @Insert
    fun addDevice(model: DeviceInfoModel)

    /**
     * Removes every row with this address, duplicates included.
     */
    @Query("DELETE FROM device_info WHERE macAddress = :mac")
    fun delete(mac: String)

    /**
     * Delivers one row if duplicates exist, or null if nothing matches.
     */
    @Query("SELECT * FROM device_info WHERE macAddress = :mac")
    fun getByMac(mac: String): LiveData<DeviceInfoModel>

    @Query("SELECT * FROM device_info WHERE macAddress != :mac")
    fun getDeviceNotequalByMac(mac: String): LiveData<List<DeviceInfoModel>>

    @Query("SELECT * FROM device_info WHERE isBond = 1")
    fun getDeviceByBond(): LiveData<List<DeviceInfoModel>>

    /**
     * Matches by id, so pass a model read from the table, not a fresh one whose id is still 0.
     */
    @Update
    fun update(model: DeviceInfoModel)
}
