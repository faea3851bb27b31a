package com.kw.tqlanyard.toast

import android.app.Activity
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import com.kw.tqlanyard.databinding.MotionToastBinding

object MotionToast {
    // 一次 show 最长显示 3.5 秒（LENGTH_LONG），更长的时长在到期前再 show 一次续上
    private const val RESHOW_INTERVAL = 3000L

    /**
     * Shows the tip as a toast built from motion_toast.xml: strip and icon in the style's colour,
     * the title (the style's own when null) and the message, at the gravity (a Gravity value,
     * 80 is BOTTOM) for duration milliseconds. A null font keeps the layout's typeface.
     */
    fun createToast(
        activity: Activity,
        title: String?,
        message: String,
        style: MotionToastStyle,
        gravity: Int,
        duration: Long,
        font: Typeface?
    ) {
        val binding = MotionToastBinding.inflate(activity.layoutInflater)
        binding.colorView.setBackgroundColor(style.color)
        binding.customToastImage.setColorFilter(style.color)
        binding.customToastText.text = title ?: style.title
        binding.customToastText.setTextColor(style.color)
        binding.customToastDescription.text = message
        if (font != null) {
            binding.customToastText.typeface = font
            binding.customToastDescription.typeface = font
        }

        val toast = Toast(activity.applicationContext)
        toast.view = binding.root
        toast.duration = if (duration > 2000L) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        // 居中不留边距，贴顶或贴底时离屏幕边缘 100 像素
        toast.setGravity(gravity, 0, if (gravity == Gravity.CENTER) 0 else 100)
        toast.show()

        val handler = Handler(Looper.getMainLooper())
        var shownFor = RESHOW_INTERVAL
        while (shownFor < duration) {
            handler.postDelayed({ toast.show() }, shownFor)
            shownFor += RESHOW_INTERVAL
        }
        handler.postDelayed({ toast.cancel() }, duration)
    }
}
