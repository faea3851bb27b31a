/*
 * Room entity for one family contact: name, phone, relation, image id, selection flag and a
 * generated id that FamilyDao deletes by. Serializable for handing between components.
 */
package com.kw.tqlanyard.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "family_table")
class FamilyModel(familyname: String, phone: String, imageId: Int, relation: String, isSelect: Boolean) : Serializable {
    @PrimaryKey(autoGenerate = true)
    var id = 0

    var familyname = ""

    var phone = ""

    var relation = ""

    var imageId = 0

    var isSelect = false

    init {
        this.familyname = familyname
        this.phone = phone
        this.imageId = imageId
        this.relation = relation
        this.isSelect = isSelect
    }
}
