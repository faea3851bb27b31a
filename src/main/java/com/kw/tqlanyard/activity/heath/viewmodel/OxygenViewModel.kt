/*
 * Passes blood-oxygen reports between the UI and its DAO. Inserts run on a new background thread,
 * and reads hand back the DAO's LiveData for observers.
 */
package com.kw.tqlanyard.activity.heath.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.kw.tqlanyard.db.dao.BloodOxygenReportDao
import com.kw.tqlanyard.db.model.BloodOxygenReportModel

import kotlin.concurrent.thread

class OxygenViewModel(private val bloodOxygenReportDao: BloodOxygenReportDao) : ViewModel() {





    fun addBloodOxygen(data: BloodOxygenReportModel) {
        // Every insert gets a separate thread and reports no result or error to the caller.
        thread {
            bloodOxygenReportDao.addBloodOxygen(data)
        }
    }
    fun getDataByDate(startTime :Long, endTime :Long): LiveData<List<BloodOxygenReportModel>> {

        return  bloodOxygenReportDao.getByDate(startTime,endTime)
    }

    fun getDataAll(): LiveData<List<BloodOxygenReportModel>> {

        return  bloodOxygenReportDao.all()
    }




}
