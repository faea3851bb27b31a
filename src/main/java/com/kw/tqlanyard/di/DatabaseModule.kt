package com.kw.tqlanyard.di

import androidx.room.Room
import com.kw.tqlanyard.db.base.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * One AppDatabase for the process, and each DAO the view models take, all from that database.
 */
val databaseModule = module {
    single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "tqlanyard.db").build() }
    single { get<AppDatabase>().DeviceInfoDao() }
    single { get<AppDatabase>().CustomizeDesignDao() }
    single { get<AppDatabase>().FamilyDao() }
    single { get<AppDatabase>().HeartRateReportDao() }
    single { get<AppDatabase>().BloodOxygenReportDao() }
}
