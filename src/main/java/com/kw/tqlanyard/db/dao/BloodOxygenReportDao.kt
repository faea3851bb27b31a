/*
 * Room queries over blood_oxygen_report. Reads return LiveData, which emits again whenever the
 * table changes. Insert and delete are blocking calls, which Room by default rejects on the main
 * thread.
 */
package com.kw.tqlanyard.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.kw.tqlanyard.db.model.BloodOxygenReportModel

@Dao
interface BloodOxygenReportDao {

    @Query("SELECT * FROM blood_oxygen_report")
    fun all(): LiveData<List<BloodOxygenReportModel>>

    // One row per local calendar day; `time` is stored in milliseconds
    @Query("SELECT * FROM blood_oxygen_report GROUP BY strftime('%Y-%m-%d', `time` / 1000, 'unixepoch', 'localtime')")
    fun getAllDate(): LiveData<List<BloodOxygenReportModel>>

    @Insert
    fun addBloodOxygen(model: BloodOxygenReportModel)

    @Query("DELETE FROM blood_oxygen_report")
    fun deleteAll()

    @Delete
    fun delete(model: BloodOxygenReportModel)

    /**
     * BETWEEN includes both ends, so for one day use 00:00:00.000 to 23:59:59.999 in milliseconds;
     * if startTime is greater than endTime, no rows come back.
     */
    @Query("SELECT * FROM blood_oxygen_report WHERE `time` BETWEEN :startTime AND :endTime")
    fun getByDate(startTime: Long, endTime: Long): LiveData<List<BloodOxygenReportModel>>
}
