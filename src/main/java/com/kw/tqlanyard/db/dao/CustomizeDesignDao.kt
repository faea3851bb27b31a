/*
 * Room access to customize_design_table, the stored flicker designs. Reads are observable LiveData
 * and writes block the caller. Lookups match either the tip type or, for user-made rows
 * (isCustomize = 1), the mix of flicker type, speed and flicker flag.
 */
package com.kw.tqlanyard.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.kw.tqlanyard.db.model.CustomizeDesignModel

@Dao
interface CustomizeDesignDao {

    @Query("SELECT * FROM customize_design_table")
    fun all(): LiveData<List<CustomizeDesignModel>>


    @Insert
    fun addModel(model: CustomizeDesignModel)

    @Delete
    fun delete(model: CustomizeDesignModel)

    @Update
    fun update(model: CustomizeDesignModel)

    /**
     * Each row is matched by its id, and rows whose id is not in the table are skipped, not
     * inserted.
     */
    @Update
    fun update(model: MutableList<CustomizeDesignModel>)

    /**
     * When several rows share this tip type, only one is delivered; when none does, the value is
     * null.
     */
    @Query("SELECT * FROM customize_design_table WHERE flickerTipType  = :type")
    fun getByTipType(type: Int): LiveData<CustomizeDesignModel>

    /**
     * cloor is compared with the flickerType column. The Boolean binds as 1 or 0, matching how
     * Room stores isFlicker.
     */
    @Query("SELECT * FROM customize_design_table WHERE isCustomize  = 1 and flickerType = :cloor  and speed = :speed and isFlicker = :isflicker")
    fun getByData(cloor: Int, speed: Int, isflicker: Boolean): LiveData<CustomizeDesignModel>


    @Query("SELECT * FROM customize_design_table WHERE isCustomize = 1 ")
    fun getCustomizeDesign(): LiveData<List<CustomizeDesignModel>>
}
