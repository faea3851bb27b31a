/*
 * Room entity for one flicker design, Serializable so it can be passed whole between components.
 * The constructor sets every column except the generated id, and the Kotlin defaults on those
 * fields are always overwritten.
 */
package com.kw.tqlanyard.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "customize_design_table")
class CustomizeDesignModel(flickerTipType: Int, isCustomize: Boolean, speed: Int, flickerType: Int, isFlicker: Boolean, imageId: Int, name: String, isSelect: Boolean) :
    Serializable {
    /**
     * Zero makes Room generate a key on insert. addModel returns nothing, so this object keeps 0
     * and must be re-read before update or delete.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0

    var isFlicker = true

    var name = ""

    var flickerTipType: Int

    @ColumnInfo(name = "isCustomize")
    var isCustomize = false

    var speed: Int


    var flickerType: Int


    var imageId: Int


    var isSelect = false

    init {

        this.flickerTipType = flickerTipType
        this.isCustomize = isCustomize
        this.speed = speed
        this.flickerType = flickerType
        this.isFlicker = isFlicker
        this.imageId = imageId
        this.name = name
        this.isSelect = isSelect
    }
}
