/*
 * Shows a heart-rate report chart for five ranges chosen from a radio group, and `type` holds the
 * current range. On the first visit to a range, initData fills that range's cache with empty chart
 * entries, one per time slot. It then queries heathViewModel.getDataByDate for a span ending now
 * and stores the result in `list`. The range's check method merges each record into the first slot
 * with the same hour, day or month key, updates that slot's maxValue and minValue, and passes the
 * sorted slots to the chart before redrawing it. On later visits the query is skipped and the
 * current `list` is merged again.
 */
package com.kw.tqlanyard.activity.heartreport

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obvabex.sdk.utils.LogUtils
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.heath.HeartDetectionActivity
import com.kw.tqlanyard.databinding.ActivityHeartRateReportBinding
import com.kw.tqlanyard.db.model.HeartRateReportModel
import com.kw.tqlanyard.view.heartreport.HeartRateChartEntry
import com.kw.tqlanyard.view.heartreport.IsenseChart
import java.util.Date

/**
 * 心率报告
 *
 */
class HeartRateReportActivity :BaseActivity(),View.OnClickListener {

    /**
     * Assigned in onCreate before initView reads it. Any earlier access throws, because it is
     * lateinit.
     */
    private lateinit var binding: ActivityHeartRateReportBinding

    /**
     * Set in initView. Every call on it uses ?., so those calls do nothing while it is null.
     */
    private var chart: IsenseChart? = null

    /**
     * Holds only the records from the most recent query. Each fetch replaces it, and every check
     * method reads it, whichever range produced it.
     */
    var list:ArrayList<HeartRateReportModel> = ArrayList()

    var type = 1 // 1天，2周，3月，4半年，5年

    /**
     * Milliseconds in one day: 86,400,000.
     */
    var dayTime = 24*60*60*1000L

    /**
     * Milliseconds in one hour: 3,600,000. Day slots are offset from their base by multiples of
     * this.
     */
    var hour = 3600*1000L
    var min = 60*1000L


    /**
     * Slot caches, one per range. Each is filled once by its init method, and initData uses an
     * empty cache as the sign to build it and run the query.
     */
    private val mValueArray= ArrayList<HeartRateChartEntry>()
    var mValueWeekArray= ArrayList<HeartRateChartEntry>()
    private val mValueMonthArray= ArrayList<HeartRateChartEntry>()
    var mValueYearArray= ArrayList<HeartRateChartEntry>()
    var mValueHalfYearArray= ArrayList<HeartRateChartEntry>()


    /**
     * Inflates the binding before initView, which needs its views, then runs initData for the
     * default day range.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHeartRateReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    fun initView() {
        binding.topLayout.back.setOnClickListener(this)
        binding.topLayout.topTitle.text = "心率报告"
        binding.backCheck.setOnClickListener(this)
        chart = binding.chart
        chart?.initPaints(1)
        // Ids map to type out of layout order: week is 2 and month is 3. Any change reruns
        // initData for the new range.
        binding.blinkRadiogroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId){
                R.id.day -> {type = 1;initData() }
                R.id.month ->{type=3;initData() }
                R.id.week ->{type = 2;initData() }
                R.id.year ->{type = 5;initData() }
                R.id.half_year ->{type = 4;initData() }
            }
        }
    }

    /**
     * On the first visit, the query callback casts the result to ArrayList, which throws
     * ClassCastException for any other List type. The day query reaches ten days back and the week
     * query 35 days. Month, half-year and year all start from getLastPeroid(3, Date()).
     */
    private fun initData() {
        if(type == 1){
            if(mValueArray.size<1){
                initDayData()
                observeOnce(heathViewModel.getDataByDate(getCurTime()-dayTime*10,getCurTime())) {
                    list = it as ArrayList<HeartRateReportModel>
                    checkData()
                }
            }else{
                checkData()
            }
        }else if(type == 2){
            if(mValueWeekArray.size<1){
                initWeekData()
                observeOnce(heathViewModel.getDataByDate(getCurTime()-dayTime*35,getCurTime())) {
                    list = it as ArrayList<HeartRateReportModel>
                    checkDataWeek()
                }
            }else{
                checkDataWeek()
            }
        }else if(type == 3){
            if(mValueMonthArray.size<1){
                initMonthData()
                observeOnce(heathViewModel.getDataByDate(getLastPeroid(3,Date()),getCurTime())) {
                    list = it as ArrayList<HeartRateReportModel>
                    checkDataMonth()
                }
            }else{
                checkDataMonth()
            }
        }else if(type == 4){
            if(mValueHalfYearArray.size<1){
                initHalfYearData()
                observeOnce(heathViewModel.getDataByDate(getLastPeroid(3,Date()),getCurTime())) {
                    list = it as ArrayList<HeartRateReportModel>
                    checkDataHalfYear()
                }
            }else{
                checkDataHalfYear()
            }
        }else if(type == 5){
            if(mValueYearArray.size<1){
                initYearData()
                observeOnce(heathViewModel.getDataByDate(getLastPeroid(3,Date()),getCurTime())) {
                    list = it as ArrayList<HeartRateReportModel>
                    checkDataYear()
                }
            }else{
                checkDataYear()
            }
        }
    }

    /**
     * Copies the slots sorted by time so the chart receives them in order. Each record's
     * createDate is cut to hour text and parsed back, so it matches only a slot whose timestamp
     * lies exactly on that hour. Unmatched records are dropped, and firstOrNull sends records with
     * the same key to the first matching slot.
     */
    private fun checkData() {
        val tempArray:ArrayList<HeartRateChartEntry> = ArrayList(mValueArray.sortedBy { it.time })
        for (i in list){
            val time = dateStr2timeStamps(toDateStrHour(i.createDate))
            tempArray.firstOrNull {
                time == it.timestamp
            }?.run {
                if(i.max >maxValue){
                    maxValue = i.max
                }
                // A minValue of 0 is treated as unset, so a record always overwrites it. For
                // example, records with min 62, 58 and 70 leave 58.
                if(minValue == 0 || i.min< minValue){
                    minValue = i.min
                }
            }
        }
        // Passes the merged slots and type to the chart, calls initPaints(1) again as initView
        // did, then requests layout and a redraw so the new values appear.
        chart?.addValueArrayEntry(tempArray, type);
        chart?.initPaints(1)
        chart?.requestLayout()
        chart?.invalidate()
    }

    /**
     * 近五天 按小时 24
     */
    private fun initDayData() {
        // Builds five days of 24 hourly slots, 120 in all. The base is the current time passed
        // through toDateStr and back through dateStr2timeStamp, and earlier days subtract whole
        // dayTime steps. For example, ii=2, i=5 gives base − 172,800,000 + 18,000,000.
        for (ii in 0..4){
            var curTime: Long
            if(ii ==0){
                curTime = dateStr2timeStamp(toDateStr(getCurTime()))
            }else{
                curTime = dateStr2timeStamp(toDateStr(getCurTime()))-(ii*dayTime)
            }
            for (i in 0..23){
                // Both branches give curTime + i*hour, since i=0 adds nothing.
                if(i!=0){
                    mValueArray.add(HeartRateChartEntry(0, Date(curTime+i*hour),0 ,0 ,curTime+i*hour))
                }else{
                    mValueArray.add(HeartRateChartEntry(0, Date(curTime),0 ,0 ,curTime))
                }
            }
        }
    }

    /**
     * 周 近五周 按天 7
     */
    private fun initWeekData() {
        // Five blocks of seven daily slots, counting backwards. Block ii starts ii*7 days before
        // the base, and slot i goes i more days back, so ii=1, i=3 lands 10 days back. The 35
        // slots cover the base day and the 34 days before it, matching the 35-day query.
        for (ii in 0..4){
            var curTime: Long
            if(ii ==0){
                curTime = dateStr2timeStamp(toDateStr(getCurTime()))
            }else{
                curTime = dateStr2timeStamp(toDateStr(getCurTime()))-(ii*dayTime*7)
            }
            for (i in 0..6){
                if(i!=0){
                    mValueWeekArray.add(HeartRateChartEntry(0, Date(curTime-i*dayTime),0 ,0 ,curTime-i*dayTime))
                }else{
                    mValueWeekArray.add(HeartRateChartEntry(0, Date(curTime),0 ,0 ,curTime))
                }
            }
        }
    }

    /**
     * Matches records to slots by comparing toDateStr of both, so any record on a slot's day
     * counts, whatever its hour. The max and min merge follows checkData.
     */
    private fun checkDataWeek() {
        val tempArray:ArrayList<HeartRateChartEntry> = ArrayList(mValueWeekArray.sortedBy { it.time })
        for (i in list){
            val time = toDateStr(i.createDate)
            tempArray.firstOrNull {
                time == toDateStr(it.timestamp)
            }?.run {
                if(i.max >maxValue){
                    maxValue = i.max
                }
                if(minValue == 0 || i.min< minValue){
                    minValue = i.min
                }
            }
        }
        chart?.addValueArrayEntry(tempArray, type);
        chart?.initPaints(1)
        chart?.requestLayout()
        chart?.invalidate()
    }

    /**
     * 月 近五月  按天 28 29 30 31
     */
    private fun initMonthData() {
        getCurTime()
        // time stays 0 only until the first slot, which then uses getCurTime(). It is kept across
        // all five passes, so each block continues the backward walk from the previous block's
        // last slot, one getLastPeroid(0, ...) step per slot.
        var time = 0L
        // day drops by one on each later pass and wraps from 1 to 12, as the when handles only 1 to 12.
        var day = getDateMonth(getCurTime())+1
        for (ii in 0..4){
            if(ii!=0){
                day--
                if(day<1){
                    day = 12
                }
            }
            LogUtils.v("initMonthData = $day")
            // Sets the block length from day: 31 slots, 30 slots, or for 2 either 29 or 28
            // depending on checkLeapYear of the current year. A first-pass value outside 1 to 12
            // matches no branch, and that pass adds no slots.
            when(day){
                1, 3, 5, 7, 8, 10, 12   -> {// 31天
                    for (i in 0..30){
                        time = if(time>0){
                            getLastPeroid(0,Date(time))
                        }else{
                            getCurTime()
                        }
                        LogUtils.v("initMonthData  31= ${ toDateStrHour(time)}")
                        mValueMonthArray.add(HeartRateChartEntry(0, Date(time),0 ,0 ,time))
                    }
                }
                4, 6, 9, 11 -> { // 30天
                    for (i in 0..29){
                        time = if(time>0){
                            getLastPeroid(0,Date(time))
                        }else{
                            getCurTime()
                        }
                        LogUtils.v("initMonthData  30= ${ toDateStrHour(time)}")
                        mValueMonthArray.add(HeartRateChartEntry(0, Date(time),0 ,0 ,time))
                    }
                }
                2 -> {
                    if(checkLeapYear(getDateYear(getCurTime()))){ // 29
                        for (i in 0..28){
                            time = if(time>0){
                                getLastPeroid(0,Date(time))
                            }else{
                                getCurTime()
                            }
                            LogUtils.v("initMonthData  29= ${ toDateStrHour(time)}")
                            mValueMonthArray.add(HeartRateChartEntry(0, Date(time), 0, 0, time))
                        }
                    }else{ // 28
                        for (i in 0..27){
                            time = if(time>0){
                                getLastPeroid(0,Date(time))
                            }else{
                                getCurTime()
                            }
                            LogUtils.v("initMonthData  28= ${ toDateStrHour(time)}")
                            mValueMonthArray.add(HeartRateChartEntry(0, Date(time), 0, 0, time))
                        }
                    }
                }
            }
        }
    }

    /**
     * Leap-year rule: a year divisible by 4 is a leap year, except that one divisible by 100 is a
     * leap year only if it is also divisible by 400. So 100 returns false and 400 returns true.
     */
    private fun checkLeapYear(year:Int):Boolean {
        if(year%4 == 0){
            if(year %100 == 0){
                if(year %400==0){
                    return true
                }
                return false
            }
            return true

        }
        return false
    }

    /**
     * Matches by day text, as checkDataWeek does, over the month slots.
     */
    private fun checkDataMonth() {
        val tempArray:ArrayList<HeartRateChartEntry> = ArrayList(mValueMonthArray.sortedBy { it.time })
        for (i in list){
            tempArray.firstOrNull {
                toDateStr(it.timestamp) == toDateStr(i.createDate)
            }?.run {
                if(i.max >maxValue){
                    maxValue = i.max
                }
                if(minValue == 0 || i.min< minValue){
                    minValue = i.min
                }
            }
        }
        chart?.addValueArrayEntry(tempArray, type);
        chart?.initPaints(1)
        chart?.requestLayout()
        chart?.invalidate()
    }

    /**
     *  近两年 按 月 24
     */
    private fun initYearData() {
        // Builds 24 slots. The first is the current time, and each later one is getLastPeroid(2,
        // ...) of the one before. At i=1, time is still 0, so that step starts from curTime.
        val curTime = getCurTime()
        var time = 0L
        for (i in 0..23){
            if(i!=0){
                time = if(time>0){
                    getLastPeroid(2,Date(time))
                }else{
                    getLastPeroid(2,Date(curTime))
                }
                LogUtils.v("----------------------------- $i -- ${ toDateStrHour(time)}")
                mValueYearArray.add(HeartRateChartEntry(0, Date(time),0 ,0 ,time))
            }else{
                LogUtils.v("----------------------------- 0 -- ${ toDateStrHour(curTime)}")
                mValueYearArray.add(HeartRateChartEntry(0, Date(curTime),0 ,0 ,curTime))
            }
        }
    }

    /**
     * Matches record and slot by toDateMonth text, so every record in a slot's month is merged
     * into that slot.
     */
    private fun checkDataYear() {
        val tempArray:ArrayList<HeartRateChartEntry> = ArrayList(mValueYearArray.sortedBy { it.time })
        for (i in list){
            tempArray.firstOrNull {
                toDateMonth(it.timestamp) == toDateMonth(i.createDate)
            }?.run {
                if(i.max >maxValue){
                    maxValue = i.max
                }
                if(minValue == 0 || i.min< minValue){
                    minValue = i.min
                }
            }
        }
        chart?.addValueArrayEntry(tempArray, type);
        chart?.initPaints(1)
        chart?.requestLayout()
        chart?.invalidate()
    }

    /**
     *  半年 按 月 24
     */
    private fun initHalfYearData() {
        // Builds the same 24 slots as initYearData, by the same steps, into its own cache.
        val curTime = getCurTime()
        var time = 0L
        for (i in 0..23){
            if(i!=0){
                time = if(time>0){
                    getLastPeroid(2,Date(time))
                }else{
                    getLastPeroid(2,Date(curTime))
                }
                LogUtils.v("----------------------------- $i -- ${ toDateStrHour(time)}")
                mValueHalfYearArray.add(HeartRateChartEntry(0, Date(time),0 ,0 ,time))
            }else{
                LogUtils.v("----------------------------- 0 -- ${ toDateStrHour(curTime)}")
                mValueHalfYearArray.add(HeartRateChartEntry(0, Date(curTime),0 ,0 ,curTime))
            }
        }
    }

    /**
     * Uses the same month-key merge as checkDataYear, over the half-year slots.
     */
    private fun checkDataHalfYear() {
        val tempArray:ArrayList<HeartRateChartEntry> = ArrayList(mValueHalfYearArray.sortedBy { it.time })
        for (i in list){
            tempArray.firstOrNull {
                toDateMonth(it.timestamp) == toDateMonth(i.createDate)
            }?.run {
                if(i.max >maxValue){
                    maxValue = i.max
                }
                if(minValue == 0 || i.min< minValue){
                    minValue = i.min
                }
            }
        }
        chart?.addValueArrayEntry(tempArray, type);
        chart?.initPaints(1)
        chart?.requestLayout()
        chart?.invalidate()
    }

    /**
     * back closes this screen, and back_check opens HeartDetectionActivity on top of it.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.back ->{
                finish()
            }
            R.id.back_check->{
                startActivity(Intent(this,HeartDetectionActivity::class.java))
            }
        }
    }

}
