/*
 * Shows blood-oxygen saturation as min/max bars on an IsenseChart for five selectable ranges. For
 * each range the activity first builds a list of empty HeartRateChartEntry slots that run back in
 * time from getCurTime(). It then fetches BloodOxygenReportModel rows for a time window through
 * oxygenViewModel and observeOnce, and stores them in `list`. Each row's saturation is folded into
 * the slot whose hour, day or month matches. Slot lists are fields built once per range;
 * radio-group changes set `type` and rerun initData, and each check method ends by handing its
 * slots to the chart and redrawing it.
 */
package com.kw.tqlanyard.activity.heartreport

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obvabex.sdk.utils.LogUtils
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.heath.BloodOxygenDetectionActivity
import com.kw.tqlanyard.databinding.ActivityBloodOxygenReportBinding
import com.kw.tqlanyard.db.model.BloodOxygenReportModel
import com.kw.tqlanyard.view.heartreport.HeartRateChartEntry
import com.kw.tqlanyard.view.heartreport.IsenseChart
import java.util.Date

// type 1:day, 2：week,3:  3.month,4: halfYear, 5: year
class BloodOxygenReportActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityBloodOxygenReportBinding

    /**
     * Holds the rows from the most recent fetch of any range; every observeOnce callback replaces
     * it wholesale, and the cast throws if the delivered list is not an ArrayList.
     */
    var list = arrayListOf<BloodOxygenReportModel>()

    /**
     * Assigned in initView; every use goes through ?. so chart calls do nothing while it is still
     * null.
     */
    private var chart: IsenseChart? = null
    var type = 1 // 1:day, 2：week,3:  3.month,4: halfYear, 5: year

    /**
     * 86,400,000 = 24 × hour; used both as the step between slots and to size the query windows in
     * initData.
     */
    var dayTime = 86400000L //一天
    var hour = 3600000L //一小时
    var min = 60000L //一分钟

    //日数据
    private var mValueArray: ArrayList<HeartRateChartEntry> = ArrayList()

    //周数据
    var mValueWeekArray: ArrayList<HeartRateChartEntry> = ArrayList()

    //月数据
    private var mValueMonthArray: ArrayList<HeartRateChartEntry> = ArrayList()
    /**
     * Filled once by initYearData with 24 slots; as with the other slot lists, its being empty is
     * what makes initData build it and query.
     */
    var mValueYearArray: ArrayList<HeartRateChartEntry> = ArrayList()
    /**
     * Filled once by initHalfYearData with its own 24 slots, so the half-year range is cached
     * apart from the year range.
     */
    var mValueHalfYearArray: ArrayList<HeartRateChartEntry> = ArrayList()

    /**
     * initView must run after the binding is inflated, since it reads views from it; initData then
     * loads the default range, type 1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBloodOxygenReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    /**
     * Wires the back and detection buttons to onClick and sets up the chart with initPaints(2)
     * before any data is present.
     */
    fun initView() {
        binding.topLayout.back.setOnClickListener(this)
        binding.topLayout.topTitle.text = "血氧报告"
        binding.backCheck.setOnClickListener(this)

        chart = binding.chart
        chart?.initPaints(2)

        // Each known radio id sets `type` and reloads; an id not listed changes nothing.
        binding.blinkRadiogroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.day -> {
                    type = 1
                    initData()
                }

                R.id.week -> {
                    type = 2
                    initData()
                }

                R.id.month -> {
                    type = 3
                    initData()
                }

                R.id.half_year -> {
                    type = 4
                    initData()
                }

                R.id.year -> {
                    type = 5
                    initData()
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Each branch builds the slots and queries only when that range's list is empty, so the
        // query runs on the first visit only. Later visits re-check the cached slots against
        // whatever `list` holds now, which is the result of the latest fetch of any range.
        if (type == 1) {
            if (mValueArray.isEmpty() || mValueArray.size < 1) {
                initDayData()
                // The window is 10 × 86,400,000 = 864,000,000 ms ending at getCurTime(), wider
                // than the five days of slots; rows that match no slot are skipped in checkData.
                observeOnce(oxygenViewModel.getDataByDate(getCurTime() - (dayTime * 10), getCurTime())) { list ->
                    this.list = list as ArrayList<BloodOxygenReportModel>
                    checkData()
                }
            } else {
                checkData()
            }
        } else if (type == 2) {
            if (mValueWeekArray.isEmpty() || mValueWeekArray.size < 1) {
                initWeekData()
                // 35 days back covers the 5 × 7 daily slots built by initWeekData.
                observeOnce(oxygenViewModel.getDataByDate(getCurTime() - (dayTime * 35), getCurTime())) { list ->
                    this.list = list as ArrayList<BloodOxygenReportModel>
                    checkDataWeek()
                }
            } else {
                checkDataWeek()
            }
        } else if (type == 3) {
            if (mValueMonthArray.isEmpty() || mValueMonthArray.size < 1) {
                initMonthData()
                // The month, half-year and year branches all query from getLastPeroid(3, Date())
                // up to getCurTime().
                observeOnce(oxygenViewModel.getDataByDate(getLastPeroid(3, Date()), getCurTime())) { list ->
                    this.list = list as ArrayList<BloodOxygenReportModel>
                    checkDataMonth()
                }
            } else {
                checkDataMonth()
            }
        } else if (type == 4) {
            if (mValueHalfYearArray.isEmpty() || mValueHalfYearArray.size < 1) {
                initHalfYearData()
                observeOnce(oxygenViewModel.getDataByDate(getLastPeroid(3, Date()), getCurTime())) { list ->
                    this.list = list as ArrayList<BloodOxygenReportModel>
                    checkDataHalfYear()
                }
            } else {
                checkDataHalfYear()
            }

        } else if (type == 5) {
            if (mValueYearArray.isEmpty() || mValueYearArray.size < 1) {
                initYearData()
                observeOnce(oxygenViewModel.getDataByDate(getLastPeroid(3, Date()), getCurTime())) { list ->
                    this.list = list as ArrayList<BloodOxygenReportModel>
                    checkDataYear()
                }
            } else {
                checkDataYear()
            }
        }
    }

    /**
     * Sorting and copying make a new list, but it holds the same entry objects, so the min/max
     * written here also stay in mValueArray. Rerunning with the same rows gives the same values,
     * because only comparisons are applied.
     */
    private fun checkData() {
        val mValueArraySort = mValueArray.sortedBy {
            it.time
        }
        val mValueArrayCheckCopy = ArrayList(mValueArraySort)
        for (i in 0 until list.size) {
            var model = list.get(i)
            // Matching is by hour: the row's date is turned into an hour string, then into a
            // timestamp that must equal a slot's timestamp exactly. Each row scans all 120 slots.
            var dateStr = toDateStrHour(model.createDate)
            var entry = mValueArrayCheckCopy.find {
                it.timestamp == dateStr2timeStamps(dateStr)
            }
            if (entry != null) {
                // A slot with both values 0 counts as empty, so the first matching reading sets
                // both. For example, readings 97, 95, 99 give min 95 and max 99. A reading of 0
                // leaves the slot looking empty.
                if (entry.maxValue == 0 && entry.minValue == 0) {
                    entry.maxValue = model.saturation
                    entry.minValue = model.saturation
                }

                if (model.saturation > entry.maxValue) {
                    entry.maxValue = model.saturation
                }
                if (model.saturation < entry.minValue) {
                    entry.minValue = model.saturation
                }

            }
        }

        // The chart gets the filled copy together with the current type, then its paints are reset
        // and a layout and redraw are requested.
        chart?.addValueArrayEntry(mValueArrayCheckCopy, type)
        chart?.initPaints(2)
        chart?.requestLayout()
        chart?.invalidate()
    }

    /**
     * Builds five day blocks, a = 0 to 4. Each block starts a days before
     * dateStr2timeStamp(toDateStr(getCurTime())) and holds 24 slots one hour apart, giving 120
     * slots. For example, a = 1 and i = 3 give start − 86,400,000 + 10,800,000. The i == 0 branch
     * yields the same value as the general formula would.
     */
    private fun initDayData() {
        for (a in 0 until 5) {
            var curTime = if (a != 0) {
                dateStr2timeStamp(toDateStr(getCurTime())) - a * dayTime
            } else {
                dateStr2timeStamp(toDateStr(getCurTime()))
            }

            for (i in 0 until 24) {
                if (i != 0) {
                    mValueArray.add(
                        HeartRateChartEntry(
                            0,
                            Date(curTime + i * hour),
                            0,
                            0,
                            curTime + i * hour
                        )
                    )
                } else {
                    mValueArray.add(HeartRateChartEntry(0, Date(curTime), 0, 0, curTime))
                }
            }
        }
    }

    /**
     * Five blocks whose starts are 7 days apart (a = 1 is 604,800,000 ms earlier). Within a block,
     * slots step back one day, so block 0 covers its start and the six days before it. Together
     * the blocks cover 35 consecutive days, and checkDataWeek's sort puts them back in time order.
     */
    private fun initWeekData() {
        for (a in 0 until 5) {
            var curTime = if (a != 0) {
                dateStr2timeStamp(toDateStr(getCurTime())) - a * dayTime * 7
            } else {
                dateStr2timeStamp(toDateStr(getCurTime()))
            }

            for (i in 0 until 7) {
                if (i != 0) {
                    mValueWeekArray.add(
                        HeartRateChartEntry(
                            0,
                            Date(curTime - i * dayTime),
                            0,
                            0,
                            curTime - i * dayTime
                        )
                    )
                } else {
                    mValueWeekArray.add(HeartRateChartEntry(0, Date(curTime), 0, 0, curTime))
                }
            }
        }
    }

    /**
     * Same min/max fold as checkData, but a row matches a slot when both format to the same day
     * string, so every reading of a day lands in one slot.
     */
    private fun checkDataWeek() {
        val mWeekValueArraySort = mValueWeekArray.sortedBy {
            it.time
        }
        val mValueWeekArrayCheckCopy = ArrayList(mWeekValueArraySort)
        for (i in 0 until list.size) {
            var model = list.get(i)
            var dateStr = toDateStr(model.createDate)
            var entry = mValueWeekArrayCheckCopy.find {
                toDateStr(it.timestamp) == dateStr
            }
            if (entry != null) {
                if (entry.maxValue == 0 && entry.minValue == 0) {
                    entry.maxValue = model.saturation
                    entry.minValue = model.saturation
                }

                if (model.saturation > entry.maxValue) {
                    entry.maxValue = model.saturation
                }
                if (model.saturation < entry.minValue) {
                    entry.minValue = model.saturation
                }
            }
        }
        chart?.addValueArrayEntry(mValueWeekArrayCheckCopy, type)
        chart?.initPaints(2)
        chart?.requestLayout()
        chart?.invalidate()
    }

    /**
     * Builds five consecutive months of daily slots, the length of each pass depending on which
     * month number it is. The first pass uses month + 1, and each later pass steps one lower,
     * wrapping below 1 to 12. If month1 starts at 2, the passes are 2, 1, 12, 11, 10, which in a
     * non-leap year gives 28 + 31 + 31 + 30 + 31 = 151 slots.
     */
    private fun initMonthData() {
        getCurTime()
        var month = getDateMonth(getCurTime())

        var monthTime = 0L
        var month1 = month + 1
        for (i in 0 until 5) {
            if (i != 0) {
                month1--
                // wrap back into the previous year
                if (month1 < 1) {
                    month1 = 12
                }
            }

            LogUtils.v("initMonthData = $month1")

//        (从整数1起递增连续表示)
            when (month1) {
                2 -> {
                    // The leap test always uses the year of getCurTime(), whichever pass handles
                    // month 2.
                    if (checkLeapYear(getDateYear(getCurTime()))) {
                        for (i in 0 until 29) {
                            // monthTime carries over across all five passes, so each month
                            // continues stepping back from the previous month's last slot. Only
                            // the very first slot uses getCurTime(); every later one applies
                            // getLastPeroid(0, ...) to the one before it.
                            if (monthTime > 0) {
                                monthTime = getLastPeroid(0, Date(monthTime))
                            } else {
                                monthTime = getCurTime()
                            }
                            LogUtils.v("initMonthData  29= " + toDateStrHour(monthTime))
                            mValueMonthArray.add(
                                HeartRateChartEntry(
                                    0, Date(monthTime),
                                    0, 0, monthTime
                                )
                            )
                        }
                    } else {

                        for (i in 0 until 28) {
                            if (monthTime > 0) {
                                monthTime = getLastPeroid(0, Date(monthTime))
                            } else {
                                monthTime = getCurTime()
                            }
                            LogUtils.v("initMonthData  28= " + toDateStrHour(monthTime))
                            mValueMonthArray.add(
                                HeartRateChartEntry(
                                    0, Date(monthTime),
                                    0, 0, monthTime
                                )
                            )
                        }
                    }

                }

                // Month numbers outside 1 to 12 match no branch and add no slots.
                1, 3, 5, 7, 8, 10, 12 -> {
                    //31
                    for (i in 0 until 31) {
                        if (monthTime > 0) {
                            monthTime = getLastPeroid(0, Date(monthTime))
                        } else {
                            monthTime = getCurTime()
                        }

                        LogUtils.v("initMonthData  31= " + toDateStrHour(monthTime))
                        mValueMonthArray.add(
                            HeartRateChartEntry(
                                0, Date(monthTime),
                                0, 0, monthTime
                            )
                        )
                    }
                }

                4, 6, 9, 11 -> {
                    //30

                    for (i in 0 until 30) {
                        if (monthTime > 0) {
                            monthTime = getLastPeroid(0, Date(monthTime))
                        } else {
                            monthTime = getCurTime()
                        }
                        LogUtils.v("initMonthData  30= " + toDateStrHour(monthTime))
                        mValueMonthArray.add(
                            HeartRateChartEntry(
                                0, Date(monthTime),
                                0, 0, monthTime
                            )
                        )
                    }
                }
            }

        }
    }

    /**
     * Gregorian rule: divisible by 4, but century years only when divisible by 400. For example,
     * 2024 and 2000 give true, while 1900 and 2023 give false.
     */
    private fun checkLeapYear(year: Int): Boolean {
        if (year % 4 == 0) {
            if (year % 100 != 0 || year % 400 == 0) {
                return true
            }
        }
        return false
    }

    /**
     * Matches rows to the daily month slots by day string, as checkDataWeek does, and folds
     * min/max the same way.
     */
    private fun checkDataMonth() {
        val mMonthValueArraySort = mValueMonthArray.sortedBy {
            it.time
        }
        val mValueMonthArrayCheckCopy = ArrayList(mMonthValueArraySort)
        for (i in 0 until list.size) {
            var model = list.get(i)
            var dateStr = toDateStr(model.createDate)
            var entry = mValueMonthArrayCheckCopy.find {
                toDateStr(it.timestamp) == dateStr
            }
            if (entry != null) {
                if (entry.maxValue == 0 && entry.minValue == 0) {
                    entry.maxValue = model.saturation
                    entry.minValue = model.saturation
                }

                if (model.saturation > entry.maxValue) {
                    entry.maxValue = model.saturation
                }
                if (model.saturation < entry.minValue) {
                    entry.minValue = model.saturation
                }
            }
        }
        chart?.addValueArrayEntry(mValueMonthArrayCheckCopy, type)
        chart?.initPaints(2)
        chart?.requestLayout()
        chart?.invalidate()
    }

    /**
     * Builds 24 slots: the first at getCurTime(), and each later one by applying getLastPeroid(2,
     * ...) to the slot before it. The lastTime > 0 test marks the first step, which starts from
     * curTime instead.
     */
    private fun initYearData() {


        var curTime = getCurTime()
        var lastTime = 0L
        for (i in 0 until 24) {
            if (i != 0) {
                if (lastTime > 0) {
                    lastTime = getLastPeroid(2, Date(lastTime))
                } else {
                    lastTime = getLastPeroid(2, Date(curTime))
                }
                LogUtils.v("----------------------------- $i -- ${toDateStrHour(lastTime)}")
                mValueYearArray.add(HeartRateChartEntry(0, Date(lastTime), 0, 0, lastTime))
            } else {
                LogUtils.v("----------------------------- $i -- ${toDateStrHour(curTime)}")
                mValueYearArray.add(HeartRateChartEntry(0, Date(curTime), 0, 0, curTime))
            }
        }
    }

    /**
     * A row matches a slot when both format to the same toDateMonth string, so all readings of one
     * month fold into a single slot. If two slots format alike, find picks the earliest in sorted
     * order.
     */
    private fun checkDataYear() {
        val mValueYearArraySort = mValueYearArray.sortedBy {
            it.time
        }
        val mValueYearArrayCheckCopy = ArrayList(mValueYearArraySort)
        for (i in 0 until list.size) {
            var model = list.get(i)
            var dateStr = toDateMonth(model.createDate)
            var entry = mValueYearArrayCheckCopy.find {
                toDateMonth(it.timestamp) == dateStr
            }
            if (entry != null) {
                if (entry.maxValue == 0 && entry.minValue == 0) {
                    entry.maxValue = model.saturation
                    entry.minValue = model.saturation
                }

                if (model.saturation > entry.maxValue) {
                    entry.maxValue = model.saturation
                }
                if (model.saturation < entry.minValue) {
                    entry.minValue = model.saturation
                }
            }
        }
        chart?.addValueArrayEntry(mValueYearArrayCheckCopy, type)
        chart?.initPaints(2)
        chart?.requestLayout()
        chart?.invalidate()
    }

    /**
     * Builds the same 24-step chain as initYearData, but into mValueHalfYearArray.
     */
    private fun initHalfYearData() {


        var curTime = getCurTime()
        var lastTime = 0L
        for (i in 0 until 24) {
            if (i != 0) {
                if (lastTime > 0) {
                    lastTime = getLastPeroid(2, Date(lastTime))
                } else {
                    lastTime = getLastPeroid(2, Date(curTime))
                }
                LogUtils.v("----------------------------- $i -- ${toDateStrHour(lastTime)}")
                mValueHalfYearArray.add(HeartRateChartEntry(0, Date(lastTime), 0, 0, lastTime))
            } else {
                LogUtils.v("----------------------------- $i -- ${toDateStrHour(curTime)}")
                mValueHalfYearArray.add(HeartRateChartEntry(0, Date(curTime), 0, 0, curTime))
            }
        }
    }

    /**
     * Matches by toDateMonth string and folds min/max, as checkDataYear does, but on the half-year
     * slots.
     */
    private fun checkDataHalfYear() {
        val mValueYearArraySort = mValueHalfYearArray.sortedBy {
            it.time
        }
        val mValueYearArrayCheckCopy = ArrayList(mValueYearArraySort)
        for (i in 0 until list.size) {
            var model = list.get(i)
            var dateStr = toDateMonth(model.createDate)
            var entry = mValueYearArrayCheckCopy.find {
                toDateMonth(it.timestamp) == dateStr
            }
            if (entry != null) {
                if (entry.maxValue == 0 && entry.minValue == 0) {
                    entry.maxValue = model.saturation
                    entry.minValue = model.saturation
                }

                if (model.saturation > entry.maxValue) {
                    entry.maxValue = model.saturation
                }
                if (model.saturation < entry.minValue) {
                    entry.minValue = model.saturation
                }
            }
        }
        chart?.addValueArrayEntry(mValueYearArrayCheckCopy, type)
        chart?.initPaints(2)
        chart?.requestLayout()
        chart?.invalidate()
    }

    /**
     * Back finishes this activity. back_check opens BloodOxygenDetectionActivity and leaves this
     * one on the stack. Any other id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> {
                finish()
            }

            R.id.back_check -> {
                startActivity(Intent(this, BloodOxygenDetectionActivity::class.java))
            }

            else -> {}
        }
    }


}
