/*
 * Runs the screen where the user starts a Bluetooth scan and waits for a lanyard device to
 * connect. It switches among four layouts: waiting, connecting, connected and error. A tap on a
 * connect or scan button checks permissions, then shows the connecting layout, starts a one-second
 * timeout timer, starts a circular animation around the loading view and starts GATT discovery. A
 * GATT-connected status callback stops the timer and shows the connected layout. If the timer runs
 * out first, the error layout is shown and the scan is stopped.
 */
package com.kw.tqlanyard.activity.device

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.animation.ValueAnimator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.obvabex.sdk.gatt.KwBluetoothDevice
import com.obvabex.sdk.gatt.bean.BaseKwDevice
import com.obvabex.sdk.scan.KwScanner
import com.obvabex.sdk.scan.listener.OnBleScannerListener
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.databinding.ActivityDeviceBinding

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Acts as its own click listener and scanner listener. The connect-status listener is registered
 * on it only when checkActivity is false.
 */
class ScanDeviceActivity : BaseActivity(), View.OnClickListener,
    OnBleScannerListener {
    private lateinit var binding: ActivityDeviceBinding;
// 等待连接界面
    var startConnectLayout: ConstraintLayout? = null
 //连接中界面
     var connectingLayout: ConstraintLayout? = null
 //连接成功界面
    var connectedLayout: ConstraintLayout? = null
   //连接错误界面
    var connectErrorLayout: ConstraintLayout? = null
    /**
     * The colour spans are applied to this text at fixed character indices in onCreate, so editing
     * the wording means updating those indices too.
     */
    val tipMsg = "请开启设备并单击功能键，开始连接 设备。"
    val tipErrorMsg = "请重新单击 功能键，\n开始连接 设备。"
    var imv_anim: ImageView? = null
    /**
     * Holds the timeout executor while a connection attempt is timed. It is null when no timer
     * runs; stopFingerpressTimer resets it to null.
     */
    private var fingerpress: ScheduledThreadPoolExecutor? = null
    /**
     * Counts one-second ticks of the timeout. onClick resets it to 0 before each scan, and the
     * timer task moves to the error view once it passes 30.
     */
    private var fingerpressTime = 1
    var imv_circle_timer: ImageView? = null
    /**
     * Reused on every animation frame as the output buffer for getPosTan: index 0 receives x and
     * index 1 receives y.
     */
    private val mCurrentPosition = FloatArray(2)
    // 渐变过程动画；
    var valueAnimator: ValueAnimator? = null
    /**
     * Bounds of the loading view, read after layout in startScanDevice and passed to
     * startAnimation.
     */
    var left = 0
    var right = 0
    var top = 0
    var bottom = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The flag is set true while this screen is open. It is cleared by the start button and by
        // onDestroy.
        preferences.isaddNewDevice = true
        binding.startScan?.setOnClickListener(this)
        binding.topLayout.back.setOnClickListener(this)
        binding.topLayout.topTitle.setText("设备连接")
        startConnectLayout = binding.startConnectLayout
        connectingLayout = binding.connectingLayout
        connectedLayout = binding.connectedLayout
        connectErrorLayout =binding.errorConnectLayout
        binding.start?.setOnClickListener(this)
        binding.startConnect.setOnClickListener(this)


        //搜索到设备回调
        kwScanner?.registerOnBleScannerListListener(this)
        // resolveActivity returns null when no activity matches the component, so the
        // connect-status listener is registered only in that case.
        if(!checkActivity()) kwManager?.registerRemoteDeviceConnectStatusListener(this)


        val builder = SpannableStringBuilder()
        builder.append(tipMsg)
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        val redSpan = ForegroundColorSpan(Color.parseColor("#EE2F2F"))
        val blueSpan = ForegroundColorSpan(Color.parseColor("#0C6DDB"))
        builder.setSpan(
            redSpan, 8, 11,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        builder.setSpan(
            blueSpan, 13, 17,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.startConnectMessage.setText(builder)
        // The red span covers characters [8, 11) and the blue span covers [12, 17). The end index
        // is exclusive, and SPAN_EXCLUSIVE_INCLUSIVE lets text typed at a span's end take its
        // colour.
        spannableTextColor(tipMsg, binding.startConnectMessage, 8, 11, 12, 17)
        spannableTextColor(tipErrorMsg, binding.errorTip, 6, 9, 11, 15)
        imv_circle_timer = binding.loadingBg
        imv_anim = binding.imvAnim
        viewVisibility(1)
    }

    /**
     * Builds a fresh SpannableStringBuilder with one red and one blue foreground span over the
     * given half-open ranges and sets it on the view. The indices must lie within str, or setSpan
     * throws.
     */
    private fun spannableTextColor(str: String, text: TextView, redstart: Int, redend: Int, bluestart: Int, blueend: Int) {
        val builder = SpannableStringBuilder()
        builder.append(str)
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        val redSpan = ForegroundColorSpan(Color.parseColor("#EE2F2F"))
        val blueSpan = ForegroundColorSpan(Color.parseColor("#0C6DDB"))
        builder.setSpan(
            redSpan, redstart, redend,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        builder.setSpan(
            blueSpan, bluestart, blueend,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        text.text = builder
    }

    /**
     * Returns true only if the package manager resolves an activity for this explicit component
     * name.
     */
    private fun checkActivity(): Boolean {
        val intent = Intent()
        val cn = ComponentName(
            "com.kw.tqlanyard",
            "HomeActivity"
        )
        intent.component = cn
        return packageManager.resolveActivity(intent,0) != null
    }

    /**
     * Only the GATT_CONNECTED status is acted on; all other statuses are ignored. The view switch
     * goes through runOnUiThread so it runs on the main thread whichever thread delivers the
     * callback.
     */
    override fun onDeviceGattConnectStatus(status: Int, device: KwBluetoothDevice?) {
        // 5：连接成功
        if(status == BaseKwDevice.GATT_CONNECTED) {
            stopFingerpressTimer()
            runOnUiThread { viewVisibility(3) }
        }
    }

    /**
     * @description 切换视图：1.未连接 2.连接中 3.连接成功 4.连接错误
     * @param state 视图状态
     */
    private fun viewVisibility(state: Int) {
        // Each state shows exactly one of the four layouts and hides the other three. A value
        // outside 1 to 4 changes nothing.
        when(state) {
            1-> {
                startConnectLayout?.visibility = View.VISIBLE
                connectingLayout?.visibility = View.GONE
                connectedLayout?.visibility = View.GONE
                connectErrorLayout?.visibility = View.GONE
            }
            2-> {
                startConnectLayout?.visibility = View.GONE
                connectingLayout?.visibility = View.VISIBLE
                connectedLayout?.visibility = View.GONE
                connectErrorLayout?.visibility = View.GONE
            }
            3-> {
                startConnectLayout?.visibility = View.GONE
                connectingLayout?.visibility = View.GONE
                connectedLayout?.visibility = View.VISIBLE
                connectErrorLayout?.visibility = View.GONE
            }
            4-> {
                startConnectLayout?.visibility = View.GONE
                connectingLayout?.visibility = View.GONE
                connectedLayout?.visibility = View.GONE
                connectErrorLayout?.visibility = View.VISIBLE
            }
        }
    }

    private fun startFingerPressScheduled() {
        // Any running timer is shut down first, so each start runs a single repeating task on a
        // new executor.
        stopFingerpressTimer()
        if (fingerpress == null) {
            fingerpress = ScheduledThreadPoolExecutor(2)
        }
        // The first run happens at once, then once per second. Starting from fingerpressTime 0,
        // the runs at 0 s through 30 s raise the count to 31, and the run at about 31 s takes the
        // else branch.
        fingerpress!!.scheduleAtFixedRate({
            try {
                if(fingerpressTime <= 30) {
                    fingerpressTime++
                } else {
                    // The executor is shut down from inside its own task, so no further ticks
                    // fire. The UI changes are posted to the main thread because this runs on a
                    // pool thread.
                    stopFingerpressTimer()
                    runOnUiThread {
                        viewVisibility(4)
                        //停止扫描
                        kwScanner?.stopScan()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }, 0, 1000, TimeUnit.MILLISECONDS
        )
    }

    /**
     * @description 关闭定时器
     */
    private fun stopFingerpressTimer() {
        // shutdownNow cancels the repeating task. Nulling the field lets the next start build a
        // new executor.
        if (fingerpress != null) {
            fingerpress!!.shutdownNow()
            fingerpress = null
        }
    }


    /**
     * Listeners are removed, the scan is stopped, the timer is shut down and the animator is
     * cancelled, so none of them keeps calling into this activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        preferences.isaddNewDevice = false
        //取消注册
        kwScanner?.unregisterOnBleScannerListListener(this)
        kwManager?.unregisterRemoteDeviceConnectStatusListener(this)
        //停止扫描
        kwScanner?.stopScan()
        stopFingerpressTimer()
        valueAnimator?.cancel()
    }

    /**
     * The back button stops scanning before finishing. The start button clears the new-device flag
     * and finishes.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.back -> {
                kwScanner?.stopScan()
                finish()
            }
            R.id.start -> {
                preferences.isaddNewDevice = false
                finish()
            }
            // This branch shows the connecting view before startScanDevice runs, so that view is
            // visible even when startScanDevice returns early to ask for permissions.
            R.id.start_connect -> {
                    viewVisibility(2)
                    fingerpressTime = 0
                    startScanDevice()
            }
            R.id.start_scan -> {
                fingerpressTime = 0
                startScanDevice()
            }
        }
    }

    /**
     * The circle is centred on the view's bounds, with a radius of half the width, using integer
     * division. For example, left 100, right 300, top 50 and bottom 250 give centre (200, 150),
     * radius 100 and oval (100, 50, 300, 250).
     */
    private fun startAnimation(left: Int, right: Int, top: Int, bottom: Int) {
        val circleX = (left + right) / 2.0f
        val circleY = (top + bottom) / 2.0f
        val radiu = (right - left) / 2
        imv_anim?.let {
            circleAnimation(
                circleX - radiu, circleY - radiu,
                circleX + radiu, circleY + radiu,
                it, 2000, valueAnimator
            )
        }
    }

    fun divide(a: Int): Float = a.toFloat()

    /**
     * View 围绕一个圆形轨迹运动效果
     * left：圆形的左边界         top：圆形的上边界
     * right：圆形的右边界        bottom：圆形的下边界
     * imageView：运动的图片      during：时长(ms)
     */
    private fun circleAnimation(
        left: Float, top: Float, right: Float, bottom: Float,
        imageView: ImageView, during: Int, valueAnimator: ValueAnimator?
    ) {
        // For radius 100 the closed oval path is about 628 long. The animator then sweeps 0 to 628
        // every 2000 ms at constant speed and repeats without end.
        val path = Path()
        val rectf = RectF(left, top, right, bottom)
        // 添加一个逆时针的圆
        path.addOval(rectf, Path.Direction.CCW)
        // 封装一个 PathMeasure
        val measure = PathMeasure(path, true)
        // 计算 Path 的长度，然后根据长度进行动态动画更新
        val animator = ValueAnimator.ofFloat(0F, measure.length)
        // 设置各种参数
        animator.duration = during.toLong()
        // 使用线性差值器，使动画等速执行
        animator.interpolator = LinearInterpolator()
        // 重复次数
        animator.repeatCount = ValueAnimator.INFINITE

        // Each frame looks up the point at the current distance along the path and centres the
        // image on it by subtracting half its width and height.
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animator ->
            // 获取当前值，该值从 0 - length 之间取值
            val value = animator.animatedValue as Float
            // 使用 PathMeasure 的 getPosTan 方法获取此时 Path 上对应的点的坐标
            measure.getPosTan(value, mCurrentPosition, null)
            // 更新 View 的位置
            imageView.x = mCurrentPosition[0] - imageView.width / 2
            imageView.y = mCurrentPosition[1] - imageView.height / 2
        })
        // 正式执行; a running animator from an earlier start is cancelled first
        this.valueAnimator?.cancel()
        this.valueAnimator = animator
        animator.start()
    }

    /**
     * @description 开始扫描设备
     */
    private fun startScanDevice() {
        // On Android 12 and later, scanning needs both runtime Bluetooth permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The request is made when either permission is missing. It returns before the
            // view, timer or scan is started.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_SCAN
                ) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,Manifest.permission.BLUETOOTH_CONNECT) !=PackageManager.PERMISSION_GRANTED
            ) {
                // Because the method returns here, the scan only begins on a later call made once
                // both permissions are granted.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT), 10086)
                return
            }
        }
        // The timer starts alongside the scan, so an attempt with no connect callback ends on the
        // error view after about 31 seconds.
        viewVisibility(2)
        startFingerPressScheduled()
        imv_circle_timer!!.post {
            left = imv_circle_timer!!.left
            right = imv_circle_timer!!.right
            top = imv_circle_timer!!.top
            bottom = imv_circle_timer!!.bottom
            startAnimation(left, right, top, bottom)
        };    //直接调用startAnimation(0,0)的话，无法获取到该view的尺寸
        // The flag is set true again here because the start button may have cleared it earlier.
        preferences.isaddNewDevice = true
        // Discovery runs in GATT scan mode. Progress on this screen then depends on the
        // connect-status callback.
        kwScanner?.startDisconvery(KwScanner.GATT_SCAN_TYPE)
    }
    /**
     * Found devices and the end of discovery are not acted on here; only GATT connect status moves
     * the views forward.
     */
    override fun onBleDeviceFound(device: BluetoothDevice) {}
    override fun onBleDiscoveryFinished() {}

}
