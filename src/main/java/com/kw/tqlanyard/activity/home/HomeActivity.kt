/*
 * The home screen opens device scanning when no device is stored, hosts two fragments switched by
 * a radio group, and listens for BLE scan results, device button events and notification
 * callbacks. Scan results named Txay101 are connected or skipped depending on whether their
 * address is already in the device database and on the add-new-device preference. Notification
 * callbacks look up a stored LED design, send it to the device and start a 30-second counter.
 * Side-button presses open screens or place calls chosen in preferences, and design data reported
 * by a fragment is matched against stored custom designs or added as a new one.
 */
package com.kw.tqlanyard.activity.home

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.PersistableBundle
import android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS
import android.service.notification.StatusBarNotification
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import com.obvabex.sdk.gatt.KwBluetoothDevice
import com.obvabex.sdk.manager.KwManager
import com.obvabex.sdk.scan.KwScanner
import com.obvabex.sdk.scan.listener.OnBleScannerListener
import com.obvabex.sdk.utils.LogUtils
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.device.ScanDeviceActivity
import com.kw.tqlanyard.activity.heartreport.BloodOxygenReportActivity
import com.kw.tqlanyard.activity.heartreport.HeartRateReportActivity
import com.kw.tqlanyard.activity.heath.BloodOxygenDetectionActivity
import com.kw.tqlanyard.activity.heath.HeartDetectionActivity
import com.kw.tqlanyard.activity.home.fragment.FunctionFragment
import com.kw.tqlanyard.activity.home.fragment.MineFragment
import com.kw.tqlanyard.activity.touchcall.TouchCallActivity
import com.kw.tqlanyard.databinding.ActivityMainBinding
import com.kw.tqlanyard.db.model.CustomizeDesignModel
import com.kw.tqlanyard.db.model.FamilyModel
import com.kw.tqlanyard.service.notify.NotifyListener
import com.kw.tqlanyard.service.notify.NotifyService
import com.kw.tqlanyard.toast.MotionToastStyle
import com.kw.tqlanyard.utils.MyListHolder
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HomeActivity : BaseActivity(), OnBleScannerListener, FunctionFragment.OnShowToastListener, NotifyListener {

    /**
     * Set in onCreate before setContentView, so nothing may touch the views before that point.
     */
    private lateinit var binding: ActivityMainBinding
    private val TGA = "HomeActivity"
    /**
     * Both fragments are created on first selection only and then reused; later switches just hide
     * and show them.
     */
    private var functionFragment: FunctionFragment? = null
    private var mineFragment: MineFragment? = null
    /**
     * Set before a database lookup starts in onBleDeviceFound and cleared when its result arrives,
     * so repeated scan results for the same device do not start overlapping lookups or connects.
     */
    var isconnect = false   // 是否正在对配中
    private val REQUEST_CODE = 9527
    /**
     * Starts as an empty list so long-press handling never meets null before getFamilyList
     * delivers data. The long-press setting minus 3 is used as an index into it.
     */
    private var familyCallList: MutableList<FamilyModel>? = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no stored device the scan screen is opened on top, but this activity still finishes
        // its setup below it.
        if (!preferences.isHaveDevice) {
            preferences.guideFrom = false
            startActivity(Intent(this, ScanDeviceActivity::class.java))
        }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 注册蓝牙扫描及设备事件监听
        kwScanner?.registerOnBleScannerListListener(this)
        kwManager?.registerOnDeviceEventListener(this)
        kwManager?.registerRemoteDeviceConnectStatusListener(this)
        // 注册通知监听
        NotifyService.notifyListener = this
        // When notification access is missing this opens the system settings screen; otherwise it
        // forces the listener service to rebind.
        requestPermission()
        // The function page is shown at start-up, whatever the radio group's initial state.
        initFunctionFragment()
        LogUtils.v("测试已配对连接6666666666666666666666666666666666612222222  --- " + MyListHolder.myList.size)

        initDeviceState()

        getFamilyList()


        // Each switch builds and commits its own transaction; ids other than the two known ones
        // are ignored.
        binding.blinkRadiogroup.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.function -> {
                    initFunctionFragment()
                }
                R.id.mine -> {
                    initMineFragment()
                }
            }
        }


    }

    /**
     * 功能界面
     */
    private fun initFunctionFragment() {
        val fm = supportFragmentManager
        // 开启Fragment事务
        val transaction = fm.beginTransaction()
        // The fragment is added to the container only once; later calls reuse the same instance.
        if (functionFragment == null) {
            functionFragment = FunctionFragment()
            transaction.add(R.id.fragment_container, functionFragment!!)
        }
        // Every existing fragment is hidden first, then the chosen one is shown. The later show in
        // the same transaction keeps it visible.
        hideFragment(transaction)
        transaction.show(functionFragment!!)
        transaction.commit()
    }

    /**
     * 个人中心界面
     */
    @SuppressLint("CommitTransaction")
    private fun initMineFragment() {
        val fm = supportFragmentManager
        // 开启Fragment事务
        val transaction = fm.beginTransaction()
        if (mineFragment == null) {
            mineFragment = MineFragment()
            transaction.add(R.id.fragment_container, mineFragment!!)
        }
        hideFragment(transaction)
        transaction.show(mineFragment!!)
        transaction.commit()
    }

    // 隐藏正在显示的fragment item
    private fun hideFragment(transaction: FragmentTransaction) {
        if (null != functionFragment) {
            transaction.hide(functionFragment!!)
        }
        if (null != mineFragment) {
            transaction.hide(mineFragment!!)
        }
    }


    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
    }

    /**
     * Example: with isaddNewDevice true and an address not in the database, the device is treated
     * as new, connected and scanning stops. With isaddNewDevice false and the address found, a
     * known device is reconnected. The other two combinations do nothing and scanning goes on.
     */
    override fun onBleDeviceFound(device: BluetoothDevice) {
        LogUtils.v("onBleDeviceFound")
        // A device without a name has a null name, which never equals the string, so it is
        // ignored.
        if (device.name == "Txay101") {
            // Only acts while a scan is running and no earlier lookup is still pending.
            if (kwScanner?.scanStatus == KwScanner.SCANNING && !isconnect) {
                isconnect = true
                LogUtils.v("onBleDeviceFound 111")
                GlobalScope.launch(Dispatchers.Main) {
                    // The database result arrives asynchronously; observeOnce is called on the
                    // main dispatcher because LiveData observers must be added on the main thread.
                    observeOnce(deviceInfoViewModel.getDeviceByMac(device.address)) {
                        LogUtils.v("onBleDeviceFound 111" + preferences.isaddNewDevice)
                        if (preferences.isaddNewDevice) {
                            if (it == null) {
                                LogUtils.v("onBleDeviceFound 222" + preferences.isaddNewDevice)

                                // The flag is cleared before connecting, so a later scan treats
                                // unknown devices as not to be added.
                                preferences.isaddNewDevice = false
                                kwManager?.requestGattConnect(device)
                                kwScanner?.stopScan()
                            }
                        } else {
                            if (it != null) {
                                LogUtils.v("onBleDeviceFound 333" + preferences.isaddNewDevice)
                                preferences.isaddNewDevice = false
                                kwManager?.requestGattConnect(device)
                                kwScanner?.stopScan()
                            }
                        }
                        // Cleared on every result, matched or not, so the next scan result can
                        // trigger a new lookup.
                        isconnect = false
                    }
                }
            }
        }
    }

    override fun onBleDiscoveryFinished() {
        LogUtils.v("HomeActivity onBleDiscoveryFinished")
    }

    override fun onDeviceGattConnectStatus(status: Int, device: KwBluetoothDevice?) {
        LogUtils.v("HOMEACTIVITY onDeviceGattConnectStatus")
        LogUtils.v("测试是因为什么挂的333")
        // All connection-state handling is passed on to deviceConnect.
        deviceConnect(status, device)
    }

    override fun onShowToastClick(tip: String, type: MotionToastStyle) {
        // A device info request is sent and a fixed tip is shown; the tip text and style passed in
        // are not used.
        kwManager?.sendCommand(KwManager.GET_DEVICE_INFO, 0, 0, 0)
        showTip("正在开发中", MotionToastStyle.ERROR)
    }

    override fun onReceiveMessage(sbn: StatusBarNotification) {

    }

    override fun onReceiveMessage(type: Int) {
        // Only type 1 leads to any action in flickerStart.
        flickerStart(type)

    }

    override fun onRemovedMessage(sbn: StatusBarNotification) {

    }

    override fun onRemovedMessage(type: Int) {

    }


    /**
     * 需要进行检测的Service Notification Listener Service
     */
    private fun requestPermission() {
        // Opening settings with startActivityForResult lets the user grant notification access; if
        // it is already granted, the service is rebound instead.
        if (!isNLServiceEnabled()) {
            startActivityForResult(Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS), REQUEST_CODE)
        } else {
            toggleNotificationListenerService()
        }
    }


    /**
     * 判断是否需要检测的NLService已启用
     */
    private fun isNLServiceEnabled(): Boolean {
        // This app's package is in the list only after the user has granted it notification
        // listener access.
        val pkgNames = NotificationManagerCompat.getEnabledListenerPackages(this)
        return pkgNames.contains(packageName)
    }

    /**
     * 通过以下方法 重新绑定NotificationListenerService.
     */
    private fun toggleNotificationListenerService() {
        val pm = packageManager
        // Disabling and then re-enabling the service component makes the system unbind and bind
        // the listener again. DONT_KILL_APP keeps the app's process alive across both changes.
        pm.setComponentEnabledSetting(
            ComponentName(applicationContext, NotifyService::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
        pm.setComponentEnabledSetting(
            ComponentName(applicationContext, NotifyService::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }


    /**
     * 启动闪烁
     */
    private fun flickerStart(msgType: Int) {
        // The custom message design takes priority; the default message design is tried only when
        // no custom one is stored. If neither exists, nothing is sent and the counter does not
        // start.
        if (msgType == 1) {
            // For the custom design, the flicker flag is sent as 1 or 0 together with the stored
            // speed.
            observeOnce(customizeViewModel.getByTipType(KwManager.CUSTOMIZE_MESSAGE)) { it: CustomizeDesignModel? ->  // 先获取专用模式
                if (it != null) {
                    startFingerPressScheduled()
                    LogUtils.v("KwManager.CUSTOMIZE_MESSAGE = null")
                    kwManager?.sendCommand(
                        KwManager.SET_LED_CUS_FLICKER,
                        it.flickerType,
                        if (it.isFlicker) 1 else 0,
                        it.speed
                    )
                } else {
                    observeOnce(customizeViewModel.getByTipType(KwManager.DEFAULT_MESSAGE)) { it: CustomizeDesignModel? -> // 再获取普通模式
                        LogUtils.v("KwManager.DEFAULT_MESSAGE = null")
                        if (it != null) {
                            startFingerPressScheduled()
                            // The default design sends only its flicker type; the other two
                            // arguments are the fixed values 1 and 0.
                            kwManager?.sendCommand(
                                KwManager.SET_LED_FLICKER,
                                it.flickerType,
                                1, 0
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 戒指震动计时器
     */
    var fingerpressTime = 0
    /**
     * Recreated on every start because stopFingerpressTimer sets it to null.
     */
    private var fingerpress: ScheduledThreadPoolExecutor? = null

    /**
     * 启动震动倒计时
     */
    fun startFingerPressScheduled() {
        // Any running timer is shut down first, so repeated starts never leave two counters
        // ticking, and each start counts from 0 again.
        stopFingerpressTimer()
        fingerpressTime = 0
        if (fingerpress == null) {
            fingerpress = ScheduledThreadPoolExecutor(2)
        }
        // The task first runs at once and then every second. Trace: the runs at 0 s to 29 s raise
        // the count from 0 to 30, and the run at 30 s sees 30 > 29 and shuts the executor down.
        fingerpress!!.scheduleAtFixedRate({
            try {
                if (fingerpressTime > 29) {  // 超过30秒停止计时
                    // Shutting the executor down from inside its own task cancels the periodic
                    // schedule, so no later tick runs.
                    stopFingerpressTimer()
                    return@scheduleAtFixedRate
                }
                fingerpressTime++
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }, 0, 1000, TimeUnit.MILLISECONDS)

    }

    /**
     * 销毁震动倒计时
     */
    private fun stopFingerpressTimer() {
        if (fingerpress != null) {
            // shutdownNow cancels the pending periodic task and interrupts a run in progress.
            fingerpress!!.shutdownNow()
            fingerpress = null
        }
    }


    /**
     * 侧键单击
     */
    override fun onDeviceClick() {
        // Setting 0 means the single-click action is off and only a warning is shown. Settings 1
        // to 4 open screens, and any other value does nothing. The tip goes through runOnUiThread
        // so it is shown on the main thread whichever thread delivers the click.
        when (preferences.clickSettingItem) {
            0->{
                runOnUiThread {
                    showTip("请打开侧键单击功能",MotionToastStyle.WARNING)
                }
            }
            1 -> {  // 跳转心率检测
                var intent = Intent(this, HeartDetectionActivity::class.java)
                startActivity(intent)
            }
            2 -> {  // 跳转心率报告
                var intent = Intent(this, HeartRateReportActivity::class.java)
                startActivity(intent)
            }
            3 -> {  // 跳转血氧检测
                var intent = Intent(this, BloodOxygenDetectionActivity::class.java)
                startActivity(intent)
            }
            4 -> {  // 跳转血氧报告
                var intent = Intent(this, BloodOxygenReportActivity::class.java)
                startActivity(intent)
            }
        }

    }

    override fun onDeviceDoubleClick() {
        super.onDeviceDoubleClick()
    }

    override fun onDeviceLongClick() {
        LogUtils.v("onDeviceLongClick = " + preferences.clickSettingItem)
        // Without CALL_PHONE the press only asks for the permissions under request code 120; the
        // chosen action is not run, so the user must long-press again after granting.
        if (ContextCompat.checkSelfPermission(
                this@HomeActivity,
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.CALL_COMPANION_APP,
                    Manifest.permission.CALL_PRIVILEGED
                ),
                120
            )
        } else {   // 电话权限已获取
            // Setting 0 opens the touch-call screen, 1 and 2 dial fixed numbers, and 3 or above
            // dial a stored family contact.
            when (preferences.longClickSettingItem) {
                0->{
                    var intent = Intent(this@HomeActivity, TouchCallActivity::class.java)
                    startActivity(intent)
                }
                1 -> {
                    callPhone("110")  // 打报警
                }
                2 -> {
                    callPhone("120")  // 打急救
                }
                else -> {
                    // Example: setting 4 gives index 1, which needs at least two stored contacts;
                    // with only one, the error tip is shown instead.
                    if (familyCallList != null && familyCallList!!.isNotEmpty()
                        && familyCallList!!.size > (preferences.longClickSettingItem - 3)
                    ) {
                        callPhone(familyCallList!![preferences.longClickSettingItem - 3].phone)
                    } else {
                        runOnUiThread {
                            showTip("未找到呼叫人信息", MotionToastStyle.ERROR)
                        }
                    }
                }
            }
        }

    }


    /**
     * 获取数据库呼叫人列表
     */
    private fun getFamilyList() {
        GlobalScope.launch(Dispatchers.Main) {
            // The observer is tied to this activity's lifecycle, so every database change replaces
            // the list until the activity is destroyed.
            familyViewModel.getAll().observe(this@HomeActivity) {
                if (it != null && it.isNotEmpty()) {
                    familyCallList = it as MutableList<FamilyModel>
                } else {
                    // An empty or null result clears the held list, so long presses then report
                    // that no contact was found.
                    familyCallList!!.clear()
                }
            }
        }
    }


    /**
     * 保存 自定义图标 数据
     */
    override fun onDesignData(
        mode: Int,
        doubleClick: Boolean,
        cusmodeopen: Boolean,
        cloor: Int,
        speed: Int,
        isflicker: Boolean
    ) {
        // These three preferences are written at once, before any database work and whether or not
        // custom mode is on.
        preferences.desginCheckItemPos = mode  // 选中的模式位置
        preferences.doubleClickisOpen = doubleClick  // 双击是否开启
        preferences.cusDesignIsopen = cusmodeopen  // 自定义模式 开启和关闭
        if (cusmodeopen) {   // 如果是开启，则遍历判断是否存在此自定义模式在自定义数据库中，如果存在
            // 则找到是第几个 保存到sharedpreferences内。
            // 如果不存在，则在保存到数据库内
            LogUtils.v("onDesignData list[i] = Start")

            // The lookup runs asynchronously, so the log at the end of this method is written
            // before a match is found or a design is added.
            GlobalScope.launch(Dispatchers.Main) {
                observeOnce(customizeViewModel.getCustomize()) {
                    LogUtils.v("onDesignData list[i] = 1")
                    // This picks the first stored entry whose colour and flicker flag match. Speed
                    // is compared only when flickering is off. If nothing matches, the design is
                    // added below as a new entry.
                    if (it != null && it.isNotEmpty()) {
                        // Example: stored designs [(type 2, flicker, speed 5), (type 2, flicker,
                        // speed 9)] and input type 2 with flicker on give position 1, since speed
                        // is ignored. With flicker off and speed 3, neither matches and a new
                        // design is added at position 3.
                        for (i in it.indices) {
                            LogUtils.v("onDesignData list[i] = " + i)
                            if (isflicker) {
                                if (it[i].flickerType == cloor &&
                                    it[i].isFlicker == isflicker
                                ) {
                                    // Stored positions are 1-based because 0 is kept for custom
                                    // mode being closed.
                                    preferences.desginCusCheckItemPos = i + 1   // 1 偏移量
                                    return@observeOnce
                                }
                            } else {
                                if (it[i].flickerType == cloor &&
                                    it[i].isFlicker == isflicker &&
                                    it[i].speed == speed
                                ) {
                                    preferences.desginCusCheckItemPos = i + 1   // 1 偏移量
                                    return@observeOnce
                                }
                            }

                        }
                    }
                    // Reached only when the list is empty or the loop found no match; each
                    // matching path returns earlier.
                    run {// 没有数据或没有相同的
                        // The new entry goes after the stored ones, so with none stored it becomes
                        // position 1. It is named with the saved custom name if one exists,
                        // otherwise with "自定义".
                        preferences.desginCusCheckItemPos = (it?.size ?: 0) + 1   // 1 偏移量
                        if (!preferences.desginCusCheckItemName.isNullOrEmpty()) {
                            LogUtils.v("onDesignData add")
                            customizeViewModel.add(
                                CustomizeDesignModel(
                                    0,
                                    true,
                                    speed,
                                    cloor,
                                    isflicker,
                                    R.drawable.tq_custom_open_img,
                                    preferences.desginCusCheckItemName!!,
                                    true
                                )
                            )
                        } else {
                            customizeViewModel.add(
                                CustomizeDesignModel(
                                    0,
                                    true,
                                    speed,
                                    cloor,
                                    isflicker,
                                    R.drawable.tq_custom_open_img,
                                    "自定义",
                                    true
                                )
                            )
                        }
                        LogUtils.v("onDesignData add")
                        return@observeOnce
                    }
                }
            }
        } else {
            // 0 marks custom mode as closed; no stored design is looked up or added.
            preferences.desginCusCheckItemPos = 0
        }
        LogUtils.v(
            "onDesignData mode=$mode cusmodeopen =$cusmodeopen doubleClick$doubleClick" +
                    "  isflicker$isflicker"
        )
    }


}
