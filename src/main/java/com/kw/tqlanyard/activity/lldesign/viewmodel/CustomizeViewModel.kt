/*
 * Wraps the design DAO so screens can read and write saved custom designs. Reads return the DAO's
 * LiveData directly, so observers get updated whenever the stored rows change. Each write starts a
 * new background thread, so it never blocks the caller. Two writes issued back to back run on
 * separate threads with no ordering between them. The observeOnce helper lets a caller take a
 * single value from any of these LiveData streams and then stop listening.
 */
package com.kw.tqlanyard.activity.lldesign.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.kw.tqlanyard.db.dao.CustomizeDesignDao
import com.kw.tqlanyard.db.model.CustomizeDesignModel
import kotlin.concurrent.thread

class CustomizeViewModel(private val customizeDesignDao: CustomizeDesignDao) : ViewModel() {

    fun getByTipType(type: Int): LiveData<CustomizeDesignModel> {
        return customizeDesignDao.getByTipType(type)
    }

    fun getCustomize(): LiveData<List<CustomizeDesignModel>> {
        return customizeDesignDao.getCustomizeDesign()
    }

    fun add(model: CustomizeDesignModel) {
        thread {
            customizeDesignDao.addModel(model)
        }
    }

    fun getByData(cloor: Int, speed: Int, isflicker: Boolean): LiveData<CustomizeDesignModel> {
        return customizeDesignDao.getByData(cloor, speed, isflicker)
    }

    fun getAll(): LiveData<List<CustomizeDesignModel>> {
        return customizeDesignDao.all()
    }

    fun update(model: CustomizeDesignModel) {
        thread {
            customizeDesignDao.update(model)
        }
    }

    fun delete(model: CustomizeDesignModel) {
        thread {
            customizeDesignDao.delete(model)
        }
    }

    /**
     * All items are updated one after another on one thread, in list order, unlike separate
     * single-item update calls.
     */
    fun update(model: List<CustomizeDesignModel>) {
        thread {
            model.forEach {
                customizeDesignDao.update(it)
            }
        }
    }

    /**
     * 观察一次
     */
    inline fun <T> LiveData<T>.observeOnce(crossinline observer: (T) -> Unit) {
        // observeForever is not tied to a lifecycle, so the observer stays registered until it
        // removes itself. Like any LiveData observe call, it has to be made on the main thread.
        observeForever(object : Observer<T> {
            override fun onChanged(value: T) {
                // The observer is removed before the callback runs. A null emission still uses up
                // the single observation, and the callback is then never called.
                removeObserver(this)
                if (value != null) {
                    observer.invoke(value)
                }
            }
        })
    }

}
