/*
 * Room access to family_table contacts: observe all of them, insert, and delete or update by the
 * generated id.
 */
package com.kw.tqlanyard.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.kw.tqlanyard.db.model.FamilyModel

@Dao
interface FamilyDao {
    @Query("SELECT * FROM family_table")
    fun all(): LiveData<List<FamilyModel>>

    @Insert
    fun addFamily(model: FamilyModel)

    /**
     * An id with no row deletes nothing and raises no error.
     */
    @Query("DELETE FROM family_table WHERE id = :id")
    fun delete(id: Int)

    @Update
    fun update(model: FamilyModel)
}
