/*
 * samples is the shared state. Writers change it under its lock and then call postInvalidate,
 * which works from any thread. onDraw, on the main thread, copies samples under the same lock
 * before drawing. Each frame paints a 10 dp grid, then draws either a flat line at the bottom of
 * the plot area or the points scaled between their lowest and highest values, using a fixed x step
 * sized for MAX_POINTS slots.
 */
package com.kw.tqlanyard.view.heartrate

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import java.util.ArrayDeque

/**
 * 心电实时曲线：addData 追加采样，只留最近 MAX_POINTS 个点，画成折线。
 * addData 和 setNoDataComing 可在非主线程调用。
 */
class ECGRealTimeChartKt @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    // 最近的采样，锁住自己
    private val samples = ArrayDeque<Int>()

    // 没有数据进来时只画一条基线
    private var noData = true

    /**
     * Reused across frames and reset before each curve, so onDraw does not allocate a new Path.
     */
    private val path = Path()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF5A5F")
        style = Paint.Style.STROKE
        strokeWidth = dp(1.5f)
        strokeJoin = Paint.Join.ROUND
    }
    private val gridPaint = Paint().apply {
        color = Color.parseColor("#FBE3E4")
        strokeWidth = dp(0.5f)
    }

    /** true：没有数据了，清掉曲线只留基线；false：数据照常画出 */
    fun setNoDataComing(noDataComing: Boolean) {
        synchronized(samples) {
            noData = noDataComing
            if (noDataComing) samples.clear()
        }
        postInvalidate()
    }

    /** 追加一批采样（调用方随后会清空列表，这里先复制） */
    fun addData(data: List<Int>) {
        synchronized(samples) {
            noData = false
            samples.addAll(data)
            // Example: 240 stored points plus a batch of 20 makes 260, so the 10 oldest are
            // dropped from the front.
            while (samples.size > MAX_POINTS) samples.pollFirst()
        }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        // If the padding leaves no area, nothing is drawn, not even the grid.
        if (right <= left || bottom <= top) return
        // 背景格
        val cell = dp(10f)
        var gx = left
        while (gx <= right) {
            canvas.drawLine(gx, top, gx, bottom, gridPaint)
            gx += cell
        }
        var gy = top
        while (gy <= bottom) {
            canvas.drawLine(left, gy, right, gy, gridPaint)
            gy += cell
        }
        // 上下各留 5% 的边
        val margin = (bottom - top) * 0.05f
        val plotTop = top + margin
        val plotBottom = bottom - margin
        // Copied under the lock so writers can keep adding while the path is built. A set noData,
        // or fewer than two points, gives the flat line.
        val values = synchronized(samples) { if (noData) IntArray(0) else samples.toIntArray() }
        if (values.size < 2) {
            canvas.drawLine(left, plotBottom, right, plotBottom, linePaint)
            return
        }
        // low starts at 0 and high at 1, so the range always includes 0 and 1 and high - low is at
        // least 1. All-equal values therefore never divide by zero. Example: values from 40 to 90
        // are scaled over 0 to 90.
        var low = 0
        var high = 1
        for (v in values) {
            if (v < low) low = v
            if (v > high) high = v
        }
        // The step is based on MAX_POINTS rather than the sample count, so a part-filled buffer
        // starts at the left and grows rightward. Example: 498 pixels of width gives a step of 2.
        val stepX = (right - left) / (MAX_POINTS - 1)
        path.reset()
        for (i in values.indices) {
            val x = left + i * stepX
            // Higher values are drawn higher on screen. Example: with low 0, high 100 and a
            // 200-pixel plot, a value of 25 lands 50 pixels above plotBottom.
            val y = plotBottom - (values[i] - low).toFloat() / (high - low) * (plotBottom - plotTop)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, linePaint)
    }

    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics)

    private companion object {
        // 屏上保留的点数
        const val MAX_POINTS = 250
    }
}
