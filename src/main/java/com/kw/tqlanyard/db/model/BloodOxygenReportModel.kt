package com.kw.tqlanyard.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One finished blood-oxygen check: the saturation, when it was measured and when it was stored.
 */
@Entity(tableName = "blood_oxygen_report")
class BloodOxygenReportModel(id: Int, saturation: Int, time: Long, createDate: Long) : Serializable {
    /**
     * Pass 0 for a new record; Room then assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0

    var saturation = 0

    /**
     * Milliseconds; BloodOxygenReportDao selects by this column.
     */
    var time = 0L

    /**
     * Milliseconds; the report screens group by it.
     */
    var createDate = 0L

    init {
        this.id = id
        this.saturation = saturation
        this.time = time
        this.createDate = createDate
    }
}
