/*
 * Runs a timed blood-oxygen measurement on the connected device and animates the screen while it
 * runs. Tapping start sends the start command, then two one-second executors run side by side: one
 * counts down from 60 and stops the measurement at zero, the other tracks time since the last
 * onSpoRate callback and, when readings stop, shows the finger tip and halts the countdown until
 * readings resume. A type 9 callback ends the measurement, shows the value and saves it. stopSpo
 * is the shared shutdown path for the back button, the countdown, the final reading and onDestroy.
 * Four oxygen icons orbit ovals built after layout, started only by start().
 */
package com.kw.tqlanyard.activity.heath

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.obvabex.sdk.manager.KwManager
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.heartreport.BloodOxygenReportActivity
import com.kw.tqlanyard.databinding.ActivityBloodOxygenDetectionBinding
import com.kw.tqlanyard.db.model.BloodOxygenReportModel
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @FileName : BloodOxygenDetectionActivity
 * @description :blood_oxygen_detection 血氧检测
 */

class BloodOxygenDetectionActivity : BaseActivity(), OnClickListener {

    private lateinit var binding: ActivityBloodOxygenDetectionBinding

    var gifImg: View? = null
    var timeTxt: TextView? = null
    var reault: TextView? = null
    private var start: TextView? = null
    var report: TextView? = null
    private var heart_tip_layout: RelativeLayout? = null
    private var blood_atom: ImageView? = null
    private var oxygenAtom1: ImageView? = null
    private var oxygenAtom2: ImageView? = null
    private var oxygenAtom3: ImageView? = null
    private var oxygenAtom4: ImageView? = null

    /**
     * Countdown executor, null while no countdown runs; stopTimer shuts it down and nulls it, so
     * the next startBondScheduled builds a fresh one, since a shut-down executor rejects new
     * tasks.
     */
    private var scheduled: ScheduledThreadPoolExecutor? = null
    /**
     * Seconds left in the countdown; changed on executor threads and shown on the UI thread.
     */
    var times = 60
    var isChecking = false
    /**
     * Seconds since the last onSpoRate callback; starts at 1 and startHeart does not reset it.
     */
    private var fingerpressTime = 1
    private lateinit var mAnimation: Animation
    private var fingerpress: ScheduledThreadPoolExecutor? = null
    /**
     * Set when readings are judged stopped, so fingerDown restarts the countdown once on resume
     * rather than on every tick.
     */
    var isFingerUp = false

    /**
     * 记录动画运动的点
     */
    private val mCurrentPosition = FloatArray(2)

    /**
     * One animator per oxygen icon, filled by circleAnimation, started by start and paused by
     * stopAnim; never cleared.
     */
    var list = ArrayList<ValueAnimator>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBloodOxygenDetectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        kwManager?.registerOnDeviceEventListener(this)
        initView()
    }

    private fun initView() {
        reault = binding.result
        start = binding.start
        start?.setOnClickListener(this)
        report = binding.heartRateReport
        report?.setOnClickListener(this)
        binding.topLayout.back.setOnClickListener(this)
        binding.topLayout.topTitle.text = "血氧检测"
        gifImg = binding.gifImg
        timeTxt = binding.timeTxt
        binding.heartRateReport.setOnClickListener(this)
        heart_tip_layout = binding.heartTipLayout
        oxygenAtom1 = binding.oxygenAtom1
        oxygenAtom2 = binding.oxygenAtom2
        oxygenAtom3 = binding.oxygenAtom3
        oxygenAtom4 = binding.oxygenAtom4
        blood_atom = binding.bloodAtom
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.blood)
        // Posting waits for gifImg to be laid out, so its left, right, top and bottom are real
        // positions rather than zero.
        gifImg!!.post {
            val left = gifImg!!.left
            val right = gifImg!!.right
            val top = gifImg!!.top
            val bottom = gifImg!!.bottom
            startAnimation(left, right, top, bottom)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> {
                stopSpo()
                finish()
            }
            R.id.start -> startHeart()
            R.id.heart_rate_report -> if (!isChecking) {
                startActivity(Intent(this, BloodOxygenReportActivity::class.java))
            } else {
                Toast.makeText(this, "正在检测中,请稍后再试！", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun startBondScheduled() {
        if (scheduled == null) {
            scheduled = ScheduledThreadPoolExecutor(2)
        }
        // With no initial delay the first tick runs at once: tick 1 takes 60 to 59, tick 60 takes
        // 1 to 0, tick 61 sees 0 and calls stopSpo, which shuts down this same executor; the label
        // ends at "0秒".
        scheduled!!.scheduleAtFixedRate(Runnable {
            try {
                if (times == 0) {
                    isChecking = false
                    stopSpo()
                } else {
                    times--
                }
                runOnUiThread { if (timeTxt != null) timeTxt!!.text = "${times}秒" }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }, 0, 1000, TimeUnit.MILLISECONDS)
    }

    private fun initData() {
        times = 60
        if (timeTxt != null) timeTxt!!.text = "${times}秒"
        reault?.text = "--"
        heart_tip_layout?.visibility = View.GONE
    }

    /**
     * Resets the countdown to a full 60 but leaves the label as is until the countdown restarts;
     * runs on every tick while the finger is up, and stopTimer is a no-op after the first.
     */
    private fun fingerUp() {
        times = 60
        stopTimer()
    }

    /**
     * stopTimer nulled scheduled, so this builds a new executor and the countdown resumes from 60
     * with an immediate tick.
     */
    private fun fingerDown() {
        startBondScheduled()
    }

    private fun stopTimer() {
        if (scheduled != null) {
            scheduled!!.shutdownNow()
            scheduled = null
        }
    }

    fun startHeart() {
        // A null kwManager fails this check and is treated as a disconnected device.
        if (kwManager?.deviceState == true) {
            if (!isChecking) {
                isChecking = true
                kwManager?.sendCommand(KwManager.SPO_START, 0, 0, 0)
                // Runs before the timers are scheduled and resets the countdown to 60 and the
                // result to "--", so the first tick counts down from 60.
                initData()
                start()
                startBondScheduled()
                startFingerPressScheduled()
            } else {
                Toast.makeText(this, "正在检测中,请稍后再试！", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, "设备未连接，请检查设备！", Toast.LENGTH_SHORT).show()
        }
    }


    override fun onDestroy() {
        // The system back skips the back button's stopSpo; a running measurement ends here.
        if (isChecking) stopSpo()
        super.onDestroy()
    }

    /**
     * May be called from the countdown thread, the reading callback or the UI thread; only the
     * view work in stopAnim is moved to the UI thread.
     */
    private fun stopSpo() {
        isChecking = false
        stopTimer()
        stopFingerpressTimer()
        stopAnim()
        kwManager?.sendCommand(KwManager.SPO_STOP, 0, 0, 0)
    }

    /**
     * Every callback resets fingerpressTime, which tells the finger-press timer that readings are
     * still arriving.
     */
    override fun onSpoRate(result: Int, type: Int) {
        super.onSpoRate(result, type)
        fingerpressTime = 0
        // Type 9 ends the measurement with a final result; any other type only refreshes
        // fingerpressTime.
        if (type == 9) {
            stopSpo()
            runOnUiThread {
                heart_tip_layout?.visibility = View.GONE
                if (start != null) start!!.text = "重新检测"
                // A result of 100 is displayed as 99.9, while the saved model keeps the raw 100.
                if (result == 100) {
                    reault?.text = "99.9"
                } else {
                    reault?.text = result.toString()
                }
            }
            GlobalScope.launch(Dispatchers.Main) {
                oxygenViewModel.addBloodOxygen(
                    BloodOxygenReportModel(
                        0,
                        result,
                        getCurTime(),
                        getCurTime()
                    )
                )
            }
        }
    }

    /**
     * 手指按压检测
     */
    private fun startFingerPressScheduled() {
        if (fingerpress == null) {
            fingerpress = ScheduledThreadPoolExecutor(2)
        }
        fingerpress!!.scheduleAtFixedRate(Runnable {
            try {
                runOnUiThread {
                    // fingerpressTime is incremented on the executor thread while this check runs
                    // later on the UI thread, so a reading must arrive within roughly three ticks
                    // to keep the tip hidden and the countdown running.
                    if (fingerpressTime > 2) {
                        isFingerUp = true
                        heart_tip_layout?.visibility = View.VISIBLE
                        fingerUp()
                    } else {
                        if (isFingerUp) {
                            fingerDown()
                            isFingerUp = false
                        }
                        heart_tip_layout?.visibility = View.GONE
                    }
                }
                fingerpressTime++
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }, 0, 1000, TimeUnit.MILLISECONDS)
    }

    private fun stopFingerpressTimer() {
        if (fingerpress != null) {
            fingerpress!!.shutdownNow()
            fingerpress = null
        }
    }

    /**
     * 描述　动画，畅游在血管中的血氧维生素
     */
    private fun startAnimation(left: Int, right: Int, top: Int, bottom: Int) {
        // Example: gifImg from left 0 to right 800 and top 0 to bottom 800 gives centre (400, 400)
        // and offset 400, so atom 1 orbits RectF(120, 250, 680, 550) and atom 3 orbits RectF(250,
        // 120, 550, 680).
        val centerX = (right + left) / 2f
        val centerY = (top + bottom) / 2f
        // Half the width is also used for the vertical bounds, so the oval heights follow the
        // view's width, not its height.
        val offset = ((right - left) / 2).toFloat()

        // Atoms 1 and 2 share a wide oval in opposite directions; atoms 3 and 4 share an oval with
        // the insets swapped, making it tall.
        oxygenAtom1?.let {
            circleAnimation(
                centerX - offset + 120,
                centerY - offset + 250,
                centerX + offset - 120,
                centerY + offset - 250, it, 2000, 0f, Path.Direction.CCW
            )
        }

        oxygenAtom2?.let {
            circleAnimation(
                centerX - offset + 120,
                centerY - offset + 250,
                centerX + offset - 120,
                centerY + offset - 250, it, 2000, 0f, Path.Direction.CW
            )
        }

        oxygenAtom3?.let {
            circleAnimation(
                centerX - offset + 250,
                centerY - offset + 120,
                centerX + offset - 250,
                centerY + offset - 120, it, 2000, 0.2f, Path.Direction.CCW
            )
        }

        oxygenAtom4?.let {
            circleAnimation(
                centerX - offset + 250,
                centerY - offset + 120,
                centerX + offset - 250,
                centerY + offset - 120, it, 2000, 0.2f, Path.Direction.CW
            )
        }
    }

    /**
     * @param leftX       左
     * @param spaceY      上
     * @param rightX      右
     * @param bottomY     下
     * @param view        作为移动控件
     * @param during      动画时长
     * @param dir         动画的顺逆时针
     * @param start_point 控制动画开始的点
     */
    private fun circleAnimation(
        leftX: Float,
        spaceY: Float,
        rightX: Float,
        bottomY: Float,
        view: ImageView,
        during: Int,
        start_point: Float,
        dir: Path.Direction
    ) {
        val path = Path()
        path.addOval(RectF(leftX, spaceY, rightX, bottomY), dir)
        val pathMeasure = PathMeasure(path, true)
        // The animated value is a distance along the closed path, from start_point up to its full
        // length; start_point is in the same units as that length, not a fraction.
        val valueAnimator = ValueAnimator.ofFloat(start_point, pathMeasure.length)
        list.add(valueAnimator)
        valueAnimator.duration = during.toLong()
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // All four listeners share this buffer; they run one after another on the UI thread,
            // so each reads the position it just wrote.
            pathMeasure.getPosTan(value, mCurrentPosition, null)// mCurrentPosition此时就是中点位置坐标
            // Subtracting half the icon's size puts its centre, not its top-left corner, on the
            // path.
            view.x = mCurrentPosition[0] - (view.width / 2)
            view.y = mCurrentPosition[1] - (view.height / 2)
        }
    }

    //开始动画
    fun start() {
        blood_atom?.startAnimation(mAnimation)
        // ValueAnimator.start plays each animator from its beginning, so animators paused by
        // stopAnim restart rather than resume.
        list.let {
            for (i in it.indices) {
                it[i].start()
            }
        }
    }

    private fun stopAnim() {
        // stopSpo also runs on the reading and countdown threads; views need the UI thread.
        runOnUiThread {
            blood_atom?.clearAnimation()
            for (i in list.indices) {
                list[i].pause()
            }
        }
    }
}
