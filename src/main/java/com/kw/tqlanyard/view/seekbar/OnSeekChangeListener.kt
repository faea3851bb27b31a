/*
 * Set through IndicatorSeekBar.setOnSeekChangeListener; onSeeking fires for progress set in code
 * as well as for drags.
 */
package com.kw.tqlanyard.view.seekbar

/**
 * IndicatorSeekBar 的监听：拖动中、按下、松手（松手时进度已停在刻度上）
 */
interface OnSeekChangeListener {
    fun onSeeking(seekParams: SeekParams)

    fun onStartTrackingTouch(seekBar: IndicatorSeekBar)

    fun onStopTrackingTouch(seekBar: IndicatorSeekBar)
}
