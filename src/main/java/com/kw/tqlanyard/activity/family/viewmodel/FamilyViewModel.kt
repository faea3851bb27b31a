/*
 * Forwards family-contact changes to FamilyDao, running each delete, add and update on a new
 * background thread with no completion signal. getAll returns the DAO's LiveData directly, so
 * callers observe that LiveData to see results.
 */
package com.kw.tqlanyard.activity.family.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.kw.tqlanyard.db.dao.FamilyDao
import com.kw.tqlanyard.db.model.FamilyModel
import kotlin.concurrent.thread

class FamilyViewModel(private val familyDao: FamilyDao) : ViewModel() {
    fun delete(id: Int){
        thread { familyDao.delete(id) }
    }

    fun add(model: FamilyModel){
        thread { familyDao.addFamily(model) }
    }

    fun getAll() : LiveData<List<FamilyModel>>{
        return familyDao.all()
    }

    fun update(model:FamilyModel){
        thread { familyDao.update(model) }
    }
}
