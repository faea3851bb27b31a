package com.kw.tqlanyard.view.heartreport

import java.util.Date

/**
 * 心率统计图表使用的实体类
 *
 * @property id 心率 id
 * @property time 将年月日时分秒信息合并在 Date 中
 * @property minValue 该段时间内的最小值
 * @property maxValue 该段时间内的最大值
 * @property timestamp 当前点所代表的时间戳
 * @property year 当前节点表示的年份
 * @property month 当前节点表示的月份
 * @property week 当前节点表示的周
 * @property day 当前节点表示的日期
 * @property hour 当前节点表示的小时
 */
data class HeartRateChartEntry (
        val id: Int = 0,
        val time: Date = Date(),
        var minValue: Int = 0,
        var maxValue: Int = 0,
        val timestamp: Long = 0,
        // 当前时间点的范围标识
        // 年，月，日的信息
        val year: Int = -1,
        val month: Int = -1,
        val week: Int = -1,
        val day: Int = -1,
        val hour: Int = -1
)
