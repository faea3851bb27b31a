/*
 * Room database with five entity tables (device info, blood oxygen reports, heart rate reports,
 * family contacts and customized designs) and one DAO per table. Room generates the
 * implementation, and callers get each table's queries from these accessors.
 */
package com.kw.tqlanyard.db.base

import androidx.room.Database
import androidx.room.RoomDatabase
import com.kw.tqlanyard.db.dao.BloodOxygenReportDao
import com.kw.tqlanyard.db.dao.CustomizeDesignDao
import com.kw.tqlanyard.db.dao.DeviceInfoDao
import com.kw.tqlanyard.db.dao.FamilyDao
import com.kw.tqlanyard.db.dao.HeartRateReportDao
import com.kw.tqlanyard.db.model.BloodOxygenReportModel
import com.kw.tqlanyard.db.model.CustomizeDesignModel
import com.kw.tqlanyard.db.model.DeviceInfoModel
import com.kw.tqlanyard.db.model.FamilyModel
import com.kw.tqlanyard.db.model.HeartRateReportModel

/**
 * Version 1 with no exported schema: changing any entity's columns needs a higher version plus a
 * migration or fallback, or Room fails when opening an existing install.
 */
@Database(entities = [DeviceInfoModel::class, BloodOxygenReportModel::class, HeartRateReportModel::class, FamilyModel::class, CustomizeDesignModel::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun DeviceInfoDao(): DeviceInfoDao
    abstract fun BloodOxygenReportDao(): BloodOxygenReportDao
    abstract fun HeartRateReportDao(): HeartRateReportDao
    abstract fun FamilyDao(): FamilyDao
    abstract fun CustomizeDesignDao(): CustomizeDesignDao
}
