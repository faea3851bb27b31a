package com.kw.tqlanyard.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One finished heart-rate check: average, lowest and highest reading, and when it was taken.
 */
@Entity(tableName = "heart_rate_report")
class HeartRateReportModel(id: Int, average: Int, min: Int, max: Int, createDate: Long) : Serializable {
    /**
     * Pass 0 for a new record; Room then assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0

    var average = 0

    var min = 0

    var max = 0

    /**
     * Milliseconds; HeartRateReportDao queries it as column createTime.
     */
    @ColumnInfo(name = "createTime")
    var createDate = 0L

    init {
        this.id = id
        this.average = average
        this.min = min
        this.max = max
        this.createDate = createDate
    }
}
