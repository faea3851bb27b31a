package com.kw.tqlanyard.view.seekbar

/**
 * IndicatorSeekBar 每次进度变化交给 OnSeekChangeListener.onSeeking 的数值
 *
 * @property progress 当前进度 0..100
 */
class SeekParams(val progress: Int)
