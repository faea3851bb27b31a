/*
 * Launch screen that shows a ViewPager2 guide, asks for location permissions (plus Bluetooth ones
 * on Android 12+), then opens HomeActivity. onCreate clears the shared list and builds the pager
 * through init(true). If any permission is missing it requests them with code 100; otherwise it
 * calls getConnectedBtDevice and schedules toMain 2000 ms later. onRequestPermissionsResult
 * continues that same path after a grant or finishes after a denial. toMain sets isaddNewDevice
 * from the stored device flags and starts HomeActivity, while the Start button reaches it directly
 * after setting isFirstStart. mHandler holds the delayed launch so onDestroy can cancel it.
 */
package com.kw.tqlanyard.activity.splash

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.obvabex.sdk.utils.LogUtils
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.home.HomeActivity
import com.kw.tqlanyard.db.model.DeviceInfoModel
import com.kw.tqlanyard.utils.MyListHolder

class SplashActivity : BaseActivity() {
    /**
     * Runs on the main looper. handleMessage ignores every message, so the handler serves only to
     * post and cancel the delayed launch.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                else -> {
                }
            }
        }
    }


    /**
     * Filled only by makeIndicatorDots. It stays empty in first-start mode, where
     * updateSelectedDot then loops over nothing.
     */
    private var imageDots: MutableList<ImageView> = mutableListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)
        supportActionBar?.hide()
        // Full-screen layout with a transparent status bar
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        // Cleared each time the splash is created. toMain only logs its size.
        MyListHolder.myList.clear()

        // true gives a one-page pager with no dots, so onPageSelected never reaches position 3 in
        // this call.
        init(true)




        // Android 12+ needs the Bluetooth runtime permissions besides location
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // If any of the four permissions is missing, all four are requested together.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED     ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_SCAN
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request code 100 must match the check in onRequestPermissionsResult, or the flow
                // never moves on to the timer.
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ), 100
                )
            } else {
                getConnectedBtDevice()
                toMainTimer()
            }
        } else {
            // Below Android 12 only fine location is checked, though both location permissions are
            // requested.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ), 100
                )
            } else {
                getConnectedBtDevice()
                toMainTimer()
            }
        }


    }

    /**
     * isfirst picks 1 page or 4. Dots are built only when it is false, and the count of 4 matches
     * getItemCount so each page has a dot.
     */
    private fun init(isfirst: Boolean) {
        findViewById<ViewPager2>(R.id.viewpager).adapter =
            ViewData.RecyclerViewAdapter(isfirst)
        findViewById<ViewPager2>(R.id.viewpager).currentItem = 0
        if (!isfirst)
            updateIndicatorDots(4, 0)

        // In the non-bonded case checkDevice sets isHaveDevice asynchronously, which is what
        // toMain later reads.
        checkDevice()

        findViewById<ViewPager2>(R.id.viewpager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    updateSelectedDot(position)
                    // Position 3 is the last page in four-page mode, and the Start button shows
                    // only there.
                    if (position == 3) {
                        findViewById<Button>(R.id.bt_flash_start).visibility = View.VISIBLE
                    } else {
                        findViewById<Button>(R.id.bt_flash_start).visibility = View.GONE
                    }
                }
            })

        findViewById<Button>(R.id.bt_flash_start).setOnClickListener {
            // Launching directly finishes the activity, and onDestroy then removes any timer
            // callback still pending.
            preferences.isFirstStart = true
            toMain()
        }
    }

    private fun checkDevice() {

        //判断是否已经配了设备
        if (isBondDevice) return
        // Observes the device list once. A null or empty list sets isHaveDevice false, and any
        // entry sets it true.
        observeOnce(deviceInfoViewModel.getDeviceAll()) { list: List<DeviceInfoModel>? ->
            LogUtils.v("测试已配对连接false--------------")
            preferences.isHaveDevice = !(list == null || list.isEmpty())
        }
    }

    private fun toMain() {
        val intent = Intent()
        LogUtils.v("测试已配对连接" + preferences.isHaveDevice)

        // Example: not bonded with an empty device list, so isHaveDevice is false and
        // isaddNewDevice becomes true.
        if (isBondDevice)
            preferences.isaddNewDevice = !preferences.isHaveBondDevice
        else
            preferences.isaddNewDevice = !preferences.isHaveDevice

        LogUtils.v("测试已配对连接" + preferences.isHaveDevice + "----" + MyListHolder.myList.size)

        intent.setClass(
            this@SplashActivity,
            HomeActivity::class.java
        )
        startActivity(intent)
        // Finishing means Back from HomeActivity does not return to the splash.
        finish()
    }


    private fun toMainTimer() {
        // Opens HomeActivity after 2000 ms on the main looper, unless the splash is destroyed first.
        mHandler.postDelayed({ toMain() }, 2000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message, including the 2000 ms launch.
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun updateIndicatorDots(pageCount: Int, position: Int) {
        // The order matters: dots need generated ids and must be in the layout before the
        // ConstraintSet clones it and links them, and only then is one marked selected.
        makeIndicatorDots(pageCount)
        addIndicatorDotsToView()
        applyConstraintSet()
        updateSelectedDot(position)
    }

    private fun makeIndicatorDots(count: Int) {
        for (i in 0 until count) {
            // Each dot gets a generated id because ConstraintSet connects views by id.
            imageDots.add(ImageView(this).also { it.id = View.generateViewId() })
        }
    }

    private fun addIndicatorDotsToView() {
        for (i in 0 until imageDots.size) {
            findViewById<ConstraintLayout>(R.id.view_pager_indicator).addView(imageDots[i])
        }
    }

    private fun updateSelectedDot(position: Int) {
        for (i in 0 until imageDots.size) {
            if (i == position) {
                imageDots[i].setBackgroundResource(R.drawable.aimo_flash_dot_selected)
            } else {
                imageDots[i].setBackgroundResource(R.drawable.aimo_flash_dot_default)
            }
        }
    }

    private fun applyConstraintSet() {
        val set = ConstraintSet()
        set.clone(
            findViewById<ConstraintLayout>(
                R.id.view_pager_indicator
            )
        )
        // This holds the previous dot's view id, not its index, with -1 meaning no dot yet. Trace
        // for 4 dots: dot0 heads a packed chain from the parent start; dots 1 to 3 each link
        // start-to-end with the prior dot, 15 px apart, in both directions; dot3 also ends at the
        // parent end.
        var previousDotIndex = -1
        for (i in 0 until imageDots.size) {
            // Connect Dot to Previous Dot (if it exists) or Left Parent
            if (previousDotIndex == -1) { // Left Parent
                set.setHorizontalChainStyle(imageDots[i].id, ConstraintSet.CHAIN_PACKED)
                set.connect(imageDots[i].id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            } else { // Previous Dot
                set.connect(imageDots[i].id, ConstraintSet.START, previousDotIndex, ConstraintSet.END, 15)
                set.connect(previousDotIndex, ConstraintSet.END, imageDots[i].id, ConstraintSet.START)
            }
            previousDotIndex = imageDots[i].id

            // Right Parent on last index
            if (i == imageDots.size - 1) {
                set.connect(imageDots[i].id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            }
        }
        set.applyTo(
            findViewById<ConstraintLayout>(
                R.id.view_pager_indicator
            )
        )
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            //权限请求失败
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish()
            } else {
                getConnectedBtDevice()
                toMainTimer()
                //权限请求成功
            }
        }
    }

    /**
     * The holder keeps only itemView. The nested adapter looks up the image view again on every
     * bind.
     */
    class ViewData(itemView: View) : RecyclerView.ViewHolder(itemView) {
        class RecyclerViewAdapter(private val isfirst: Boolean) :
            RecyclerView.Adapter<ViewData>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewData {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.splash_viewpager_item, parent, false)
                return ViewData(view)
            }

            override fun onBindViewHolder(holder: ViewData, position: Int) {
                // First-start mode has one page, so only position 0 needs an image.
                if (isfirst) {
                    when (position) {
                        0 -> holder.itemView.findViewById<ImageView>(R.id.itemimage)
                            .setImageResource(R.mipmap.obvabex_guide)
                    }
                } else {
                    when (position) {
                        0 -> holder.itemView.findViewById<ImageView>(R.id.itemimage)
                            .setImageResource(R.mipmap.obvabex_guide01)
                        1 -> holder.itemView.findViewById<ImageView>(R.id.itemimage)
                            .setImageResource(R.mipmap.obvabex_guide02)
                        2 -> holder.itemView.findViewById<ImageView>(R.id.itemimage)
                            .setImageResource(R.mipmap.obvabex_guide03)
                        3 -> holder.itemView.findViewById<ImageView>(R.id.itemimage)
                            .setImageResource(R.mipmap.obvabex_guide04)
                    }
                }
            }

            override fun getItemCount(): Int {
                // Returns 1 page in first-start mode and 4 otherwise. This must agree with the dot
                // count and the position 3 Start-button check.
                return when (isfirst) {
                    true -> 1
                    else -> 4
                }
            }
        }
    }

}
