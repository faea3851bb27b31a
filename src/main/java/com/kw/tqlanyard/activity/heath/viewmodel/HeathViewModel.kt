/*
 * Passes heart-rate reports between the UI and its DAO. Inserts run on a new background thread,
 * and queries hand back the DAO's LiveData.
 */
package com.kw.tqlanyard.activity.heath.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.kw.tqlanyard.db.dao.HeartRateReportDao
import com.kw.tqlanyard.db.model.HeartRateReportModel

import kotlin.concurrent.thread

class HeathViewModel(private val heartRateReportDao: HeartRateReportDao) : ViewModel() {



    fun addHeartRate(data: HeartRateReportModel) {
        // Each call starts its own thread, so the caller returns before the insert finishes.
        thread {
            heartRateReportDao.addHeartRate(data)
        }
    }

    fun getDataByDate(startTime :Long,endTime :Long): LiveData<List<HeartRateReportModel>> {

        return heartRateReportDao.getByDate(startTime,endTime)
    }

    fun getDataAll(): LiveData<List<HeartRateReportModel>> {

        return heartRateReportDao.getAllDate()
    }




}
