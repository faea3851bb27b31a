package com.kw.tqlanyard.toast

import android.graphics.Color

/**
 * Tip styles: the colour of the strip and icon, and the title shown when the caller gives none.
 */
enum class MotionToastStyle(val color: Int, val title: String) {
    ERROR(Color.parseColor("#EB5757"), "错误"),
    WARNING(Color.parseColor("#F2994A"), "警告")
}
