/*
 * Holds an image resource id, a display name and a selection flag for one row.
 */
package com.kw.tqlanyard.activity.functionsetting.bean

class ClickSettingBean(var imageId: Int, name: String, var isSelect :Boolean) {
    var name: String = ""

    init {
        this.name = name
    }
}
