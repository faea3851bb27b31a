/*
 * Room queries over heart_rate_report using createTime in milliseconds. One query gives one row
 * per local day, the other gives every report in a time window. Both return LiveData.
 */
package com.kw.tqlanyard.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.kw.tqlanyard.db.model.HeartRateReportModel

@Dao
interface HeartRateReportDao {

    // One row per local calendar day; `createTime` is stored in milliseconds
    @Query("SELECT * FROM heart_rate_report GROUP BY strftime('%Y-%m-%d', `createTime` / 1000, 'unixepoch', 'localtime')")
    fun getAllDate(): LiveData<List<HeartRateReportModel>>

    @Insert
    fun addHeartRate(model: HeartRateReportModel)

    /**
     * Both bounds are inclusive and in milliseconds.
     */
    @Query("SELECT * FROM heart_rate_report WHERE `createTime` BETWEEN :startTime AND :endTime")
    fun getByDate(startTime: Long, endTime: Long): LiveData<List<HeartRateReportModel>>

}
