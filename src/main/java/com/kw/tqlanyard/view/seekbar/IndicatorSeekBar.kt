/*
 * Snaps a 0..100 seek bar to seven evenly spaced ticks and draws those ticks as grey dots under
 * the track. One platform listener, set in init, passes every progress change, touch start and
 * touch stop on to the optional OnSeekChangeListener. On release the progress is snapped with
 * nearestTick before the stop callback runs, so that callback reads a tick value.
 */
package com.kw.tqlanyard.view.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.SeekBar

/**
 * 0..100 上七个刻度的滑动条：松手时停到最近的刻度 0、17、33、50、67、83、100。
 */
class IndicatorSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SeekBar(context, attrs) {

    private var seekChangeListener: OnSeekChangeListener? = null

    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#CCCCCC")
    }

    init {
        max = MAX_PROGRESS
        // fromUser is ignored, so onSeeking also fires for progress set in code, including the
        // snap done on release.
        super.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                seekChangeListener?.onSeeking(SeekParams(progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekChangeListener?.onStartTrackingTouch(this@IndicatorSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 先停到刻度，再告诉外面
                this@IndicatorSeekBar.setProgress(nearestTick(seekBar.progress))
                // If the snap changed the value, onSeeking has already reported the tick before
                // this call. If the thumb was already on a tick, no extra onSeeking fires.
                seekChangeListener?.onStopTrackingTouch(this@IndicatorSeekBar)
            }
        })
    }

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        seekChangeListener = listener
    }

    /** 按浮点进度设置，停到最近的刻度 */
    fun setProgress(progress: Float) {
        // Rounds to an integer first, then snaps: 58.6 → 59 → tick 4 → 67.
        setProgress(nearestTick(Math.round(progress)))
    }

    override fun onDraw(canvas: Canvas) {
        // 刻度点画在进度条和滑块下面
        val left = paddingLeft.toFloat()
        val w = (width - paddingLeft - paddingRight).toFloat()
        val y = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics)
        for (i in 0 until TICK_COUNT) {
            // Tick i sits i/6 of the content width from the left padding, vertically centred, with
            // a 3 dp radius.
            canvas.drawCircle(left + w * i / (TICK_COUNT - 1), y, r, tickPaint)
        }
        super.onDraw(canvas)
    }

    // 最近的刻度值：round(i * 100 / 6)
    private fun nearestTick(progress: Int): Int {
        // Input outside 0..100 is clamped first. Example: 40 → 40 × 6 / 100 = 2.4 → tick 2 → 200 /
        // 6 = 33.3 → 33.
        val tick = Math.round(progress.coerceIn(0, MAX_PROGRESS) * (TICK_COUNT - 1) / MAX_PROGRESS.toFloat())
        return Math.round(tick * MAX_PROGRESS / (TICK_COUNT - 1).toFloat())
    }

    private companion object {
        const val MAX_PROGRESS = 100
        const val TICK_COUNT = 7
    }
}
