/*
 * Orders entries ascending by minValue only, so entries with equal minimums compare as equal
 * whatever their maxValue.
 */
package com.kw.tqlanyard.view.heartreport

/**
 * 比较 HeartRateChartEntry 这个类型数据的比较器，其中比较的参数采用数据的最小值，即 HeartRateChartEntry.minValue
 */
internal class HeartRateMinValueComparator: Comparator<HeartRateChartEntry> {
    override fun compare(o1: HeartRateChartEntry, o2: HeartRateChartEntry) = compareValues(o1.minValue, o2.minValue)
}
