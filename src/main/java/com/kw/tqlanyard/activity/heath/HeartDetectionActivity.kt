/*
 * Runs a timed heart-rate measurement against a connected band, with a scrolling chart and a
 * countdown. Starting a run sends the start command and launches three executors: one replays a
 * fixed waveform into the chart, one counts down the seconds, and one watches for readings that
 * have stopped. The device listener feeds readings into a running total and list. The total and
 * list give min, max and average when the countdown ends or back is pressed. Each stop path sends
 * the stop command, shuts all three executors and nulls them so a later start can build fresh
 * ones.
 */
package com.kw.tqlanyard.activity.heath

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.obvabex.sdk.manager.KwManager
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.heartreport.HeartRateReportActivity
import com.kw.tqlanyard.databinding.ActivityDetectBinding
import com.kw.tqlanyard.db.model.HeartRateReportModel
import com.kw.tqlanyard.view.heartrate.ECGRealTimeChartKt

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HeartDetectionActivity : BaseActivity(), View.OnClickListener {
    private lateinit var mECGRealTimeChart: ECGRealTimeChartKt
     /**
      * Counts down the measurement; it is null whenever the countdown is paused or stopped.
      */
     var scheduled30: ScheduledThreadPoolExecutor? = null
     var reault: TextView? = null
     /**
      * Set on the first valid reading and never cleared by initData.
      */
     var isBegin = false
     /**
      * True from a start until the countdown ends; it blocks a second start and the report screen.
      */
     var isChecking = false
     /**
      * Sum and count of valid readings; the average is heartTotal / timerNum.
      */
     var heartTotal = 0
     var timerNum = 0
     var minHerat: TextView? = null
     var maxHerat: TextView? = null
     var aveHerat: TextView? = null
     var report: TextView? = null
     var isfingerDown = false
    private var heartrate_ange: TextView? = null
    private var heart_tip_layout: ConstraintLayout? = null
    private var start: TextView? = null
    private var fingerpress: ScheduledThreadPoolExecutor? = null
    private var scheduled: ScheduledThreadPoolExecutor? = null
    /**
     * Ticks with no reading; onHeartRate zeroes it and the finger-press task raises it once a
     * second.
     */
    private var fingerpressTime = 0
    /**
     * Once set it stays set, so the start button keeps its restart label.
     */
    private var isDetected = false
    /**
     * Buffers samples until six can be pushed to the chart at once; its leftovers carry into the
     * next pass.
     */
    private var team: MutableList<Int> = ArrayList()
    private lateinit var binding: ActivityDetectBinding

    // Sample waveform drawn on the ECG chart while measuring
    private var data = arrayOf(
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        51,
        60,
        71,
        88,
        90,
        92,
        96,
        122,
        125,
        122,
        96,
        122,
        129,
        168,
        128,
        109,
        100,
        89,
        128,
        178,
        199,
        256,
        109,
        188,
        256,
        1200,
        256,
        128,
        109,
        88,
        67,
        23,
        167,
        256,
        562,
        235,
        109,
        56,
        33,
        12,
        150,
        123,
        109,
        99,
        88,
        77,
        67,
        55,
        34,
        12,
        45,
        99,
        156,
        199,
        256,
        235,
        209,
        200,
        188,
        169,
        150,
        123,
        109,
        99,
        88,
        0,
        0,
        0,
        0
    )

    /**
     * Seconds left; the first countdown tick fires at once, so a run shows 29 first and finishes
     * on the tick after 0.
     */
    private var timing = 30//开始倒计时30秒
    private var heartArray = ArrayList<Int>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetectBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        initView()
        // Without this registration onHeartRate is never called, and no data is collected.
        kwManager?.registerOnDeviceEventListener(this)

    }

    private fun initView() {
        reault = binding.result
        start = binding.start
        start!!.setOnClickListener(this)
        report = binding.heartRateReport
        report!!.setOnClickListener(this)
        mECGRealTimeChart = binding.ecgChart
        heartrate_ange = binding.heartrateAnge
        binding.topLayout.back.setOnClickListener(this)
        binding.topLayout.topTitle.text = "心率检测"
        minHerat = binding.minHeart
        maxHerat = binding.maxHeart
        aveHerat = binding.aveHeart
        binding.heartRateReport.setOnClickListener(this)
        heart_tip_layout = binding.heartTipLayout
    }

    /**
     * The replay task sleeps far longer than its 100 ms period, so fixed-rate runs start late but
     * never overlap and play back to back.
     */
    private fun startBondScheduled() {
        if (null == scheduled) {
            scheduled = ScheduledThreadPoolExecutor(2)
        }
        scheduled!!.scheduleAtFixedRate({
            try {
                addDataDelay(data)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }, 0, 100, TimeUnit.MILLISECONDS)
    }

    /**
     * shutdownNow interrupts the replay's sleep, which addDataDelay's catch absorbs; nulling the
     * field lets the next start build a new executor, since a shut-down one rejects tasks.
     */
    internal fun stopTimer() {
        if (scheduled != null) {
            scheduled!!.shutdownNow()
            scheduled = null
        }
    }

    private fun startBondScheduled30() {
        if (null == scheduled30) {
            scheduled30 = ScheduledThreadPoolExecutor(2)
        }
        scheduled30!!.scheduleAtFixedRate({
            try {
                // The countdown runs on the executor thread, so screen updates go through
                // showTimer's runOnUiThread.
                if (timing == 0) {
                    timing = 30
                    isDetected = true
                    // Cleared here, before the stop coroutine runs, so a new start is allowed at
                    // once.
                    isChecking = false
                    showTimer(true)
                    // The stops and showData run on the main thread, outside the countdown's own
                    // thread, and showData writes to views.
                    GlobalScope.launch(Dispatchers.Main) {
                        kwManager?.sendCommand(KwManager.HEART_STOP,0,0,0)
                        stopTimer30()
                        stopTimer()
                        stopFingerpressTimer()
                        showData()
                    }
                } else {
                    timing--
                    showTimer(false)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }, 0, (1 * 1000).toLong(), TimeUnit.MILLISECONDS)
    }

    /**
     * Does nothing when there are no readings, which keeps the average from dividing by zero. The
     * average uses integer division: 219 over 3 readings gives 73. The stored readings are
     * cleared, so a later back does not store them again.
     */
    internal fun showData() {
        if (heartArray.isNotEmpty()) {
            minHerat?.text = getMin(heartArray).toString()
            maxHerat?.text = getMax(heartArray).toString()
            aveHerat?.text = (heartTotal / timerNum).toString()
            // The saved report repeats the average, min and max just shown on screen.
            heathViewModel.addHeartRate(
                HeartRateReportModel(
                    0,
                    heartTotal / timerNum,
                    getMin(heartArray),
                    getMax(heartArray),
                    getCurTime()
                )
            )
            heartArray.clear()
        }
    }

    private fun showTimer(isOver: Boolean) {
        runOnUiThread {
            if (isOver) {
                reault?.text = "检测完成"
            } else {
                reault?.text = timing.toString() + "秒"
            }
            if (isDetected) {
                start?.text = "重新检测"
            }
        }
    }

    internal fun stopTimer30() {
        if (scheduled30 != null) {
            scheduled30!!.shutdownNow()
            scheduled30 = null
        }
    }

    /**
     * With 81 samples, one pass sends 13 groups of six (78 values) and sleeps 68 ms after each.
     * The last 3 samples stay in team and start the next pass's first group.
     */
    private fun addDataDelay(datas: Array<Int>) {
        mECGRealTimeChart.setNoDataComing(false)
        try {
            for (i in datas.indices) {
                val data = datas[i]
                team.add(data)
                if (team.size >= 6) {
                    mECGRealTimeChart.addData(team)
                    Thread.sleep(68)
                    team.clear()
                }
            }
        } catch (e: Exception) {
            e.message
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.start ->{
                startHeart()
            }
            // The report screen is only reachable when no measurement is running.
            R.id.heart_rate_report -> if (!isChecking) {
                startActivity(Intent(this, HeartRateReportActivity::class.java))
            } else {
                Toast.makeText(this, "正在检测中,请稍后再试！", Toast.LENGTH_SHORT).show()
            }
            R.id.back -> {
                // Same stop sequence as the countdown's end, so partial readings are still shown
                // and saved before leaving.
                kwManager?.sendCommand(KwManager.HEART_STOP,0,0,0)
                stopTimer30()
                stopTimer()
                stopFingerpressTimer()
                showData()
                finish()
            }
        }
    }

    fun startHeart() {
        // Nothing starts unless the band reports itself connected; the three schedules start only
        // after the start command is sent.
        if (this.kwManager?.deviceState == true) {
            if (!isChecking) {
                isChecking = true

                initData()
                kwManager?.sendCommand(KwManager.HEART_SHORT_START,0,0,0)
                startBondScheduled()
                startBondScheduled30()
                startFingerPressScheduled()
            } else {
                Toast.makeText(this, "正在检测中,请稍后再试！", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, "设备未连接，请检查设备！", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Clears totals, counters and the shown values so a restart does not mix in the previous run's
     * readings.
     */
    private fun initData() {
        heartTotal = 0
        timerNum = 0
        timing = 30
        fingerpressTime = 0
        minHerat?.text = "--"
        maxHerat?.text = "--"
        aveHerat?.text = "--"
        heartrate_ange?.text = "--"
        heartArray.clear()

    }

    override fun onHeartRate(result: Int, status: Int) {
        super.onHeartRate(result, status)
        // Any callback proves the finger is present, whatever its status, but only status 6 adds
        // to the stats.
        fingerpressTime = 0
        if (status == 6) {
            heartTotal += result
            heartArray.add(result)
            isBegin = true
            timerNum++
            runOnUiThread { heartrate_ange?.text = result.toString() }
        }
    }


    /**
     * Needs a non-empty list, since arr[0] throws on an empty one; showData checks first. A single
     * item returns itself, because 1..0 is empty. For [72, 65, 80] this gives 80.
     */
    private fun getMax(arr: ArrayList<Int>): Int {
        var max = arr[0]
        for (i in 1..arr.size - 1) {
            if (arr[i] > max) max = arr[i]
        }
        return max
    }

    /**
     * Same precondition as getMax; [72, 65, 80] gives 65.
     */
    private fun getMin(arr: ArrayList<Int>): Int {
        var min = arr[0]
        for (i in 1..arr.size - 1) {
            if (min > arr[i]) min = arr[i]
        }
        return min
    }

    /**
     * Once three or more ticks pass with no callback, the countdown is paused and a tip is shown.
     * When readings resume, the countdown starts over from 30, but the readings already collected
     * are kept.
     */
    private fun startFingerPressScheduled() {
        if (null == fingerpress) {
            fingerpress = ScheduledThreadPoolExecutor(2)
        }
        fingerpress!!.scheduleAtFixedRate({
            try {
                runOnUiThread {
                    if (fingerpressTime > 2) {
                        isfingerDown = true
                        // Repeats on every paused tick; the null check in stopTimer30 makes the
                        // extra calls harmless.
                        stopTimer30()
                        heart_tip_layout?.visibility = View.VISIBLE
                    } else {
                        if (isfingerDown) {
                            timing = 30
                            // scheduled30 was nulled by the pause, so this creates a fresh
                            // executor rather than adding a second task to the old one.
                            startBondScheduled30()
                        }
                        isfingerDown = false
                        heart_tip_layout?.visibility = View.GONE
                    }
                }
                // The counter is bumped on the executor thread, while the check above is posted to
                // the UI thread.
                fingerpressTime++
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }, 0, 1000, TimeUnit.MILLISECONDS)
    }

    override fun onDestroy() {
        // The system back skips the back button's stop; the band and the timers stop here too.
        if (isChecking) kwManager?.sendCommand(KwManager.HEART_STOP,0,0,0)
        stopTimer30()
        stopTimer()
        stopFingerpressTimer()
        super.onDestroy()
    }

    /**
     * Same shut-down-and-null pattern as the other stop methods, so startFingerPressScheduled can
     * recreate the executor.
     */
    internal fun stopFingerpressTimer() {
        if (fingerpress != null) {
            fingerpress!!.shutdownNow()
            fingerpress = null
        }
    }
}
