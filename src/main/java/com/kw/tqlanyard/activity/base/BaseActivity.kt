/*
 * Base activity for the band screens: it gets the BLE manager and scanner singletons on creation,
 * warns on each resume when location is off, and keeps the stored device table in step with GATT
 * connection changes through DeviceInfoViewModel. deviceConnect carries that flow. It updates the
 * manager's in-memory device list, then on the main thread reads the stored record by MAC, marks
 * it connected (state 0) or disconnected (state 2), and schedules disconnects so that one band
 * stays connected. Every LiveData query is read through observeOnce, which takes only the first
 * value. Date, time and formatting helpers are shared with subclasses.
 */
package com.kw.tqlanyard.activity.base

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.obvabex.sdk.gatt.KwBluetoothDevice
import com.obvabex.sdk.gatt.bean.BaseKwDevice
import com.obvabex.sdk.gatt.listener.OnDeviceEventListener
import com.obvabex.sdk.gatt.listener.OnDeviceGattConnectStatusListener
import com.obvabex.sdk.manager.KwManager
import com.obvabex.sdk.scan.KwScanner
import com.obvabex.sdk.utils.LogUtils
import com.kw.tqlanyard.activity.device.viewmodel.DeviceInfoViewModel
import com.kw.tqlanyard.activity.family.viewmodel.FamilyViewModel
import com.kw.tqlanyard.activity.heath.viewmodel.HeathViewModel
import com.kw.tqlanyard.activity.heath.viewmodel.OxygenViewModel
import com.kw.tqlanyard.activity.lldesign.viewmodel.CustomizeViewModel
import com.kw.tqlanyard.db.model.DeviceInfoModel
import com.kw.tqlanyard.toast.MotionToast
import com.kw.tqlanyard.toast.MotionToastStyle
import com.kw.tqlanyard.utils.MyListHolder
import com.kw.tqlanyard.utils.SharedPreferencesUtils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.temporal.ChronoField
import java.util.Calendar
import java.util.Date
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

open class BaseActivity : AppCompatActivity(), OnDeviceEventListener,
    OnDeviceGattConnectStatusListener {
    /**
     * Built on first access, so the activity context is only used once the activity exists.
     */
    val preferences by lazy { SharedPreferencesUtils(this) }
    /**
     * Each view model is resolved lazily through Koin's viewModel delegate and scoped to this
     * activity.
     */
    val deviceInfoViewModel: DeviceInfoViewModel by viewModel()
    val customizeViewModel: CustomizeViewModel by viewModel()
    val familyViewModel: FamilyViewModel by viewModel()
    val heathViewModel: HeathViewModel by viewModel()
    val oxygenViewModel: OxygenViewModel by viewModel()
    /**
     * Both stay null until initGattData runs in onCreate, which is why every call on them uses a
     * safe call.
     */
    var kwManager: KwManager? = null
    var kwScanner: KwScanner? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses that call super.onCreate first have the manager and scanner set before their
        // own setup runs.
        initGattData()
    }

    //ble
    private fun initGattData() {
        // Both are singleton accessors; calling initGattData again after a permission grant
        // reassigns the fields from the same accessors.
        kwManager = KwManager.getInstance(this)
        kwScanner = KwScanner.getInstance(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //返回键功能
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back event is still passed to the superclass after finish, and its result is
            // returned.
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the warning toast returns each time the activity comes to
        // the front while location is off.
        if (!isLocationEnabled()) {
            showTip("请打开定位", MotionToastStyle.WARNING)
        }
    }

    private fun isLocationEnabled(): Boolean {
        // On API 19 and above the LOCATION_MODE setting is read, and a missing setting counts as
        // off. On older versions the list of allowed providers is read instead, and a null or
        // empty list means location is off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return try {
                val mode = Settings.Secure.getInt(this.contentResolver, Settings.Secure.LOCATION_MODE)
                mode != Settings.Secure.LOCATION_MODE_OFF
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                false
            }
        } else {
            val locationProviders = Settings.Secure.getString(
                this.contentResolver,
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED
            )
            return !TextUtils.isEmpty(locationProviders)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 100 is handled, and only a grant of the first permission reruns
        // initGattData. A denial leaves the managers as onCreate set them.
        when (requestCode) {
            100 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initGattData()
                }
            }
        }
    }

    // 一些基本回调
    override fun onDeviceVersion(data: ByteArray) {
        // Each byte becomes two uppercase hex characters, so the character pair starting at index
        // 2n holds byte n.
        val builder = StringBuffer()
        data.forEach {
            builder.append(String.format("%02X", it))
        }
        // pname joins hex characters 24–29 (bytes 12–14) with characters 18–21 (bytes 9–10). data
        // must hold at least 15 bytes, or substring throws.
        val pname =
            builder.toString().substring(24, 30) + builder.toString().substring(18, 22)
        // Once the version is stored, a GET_DEVICE_LED command with zero arguments is sent, so
        // every version report triggers that request.
        preferences.setDeviceVersion(pname)
        //初始化SDK获取设备信息
        kwManager?.sendCommand(KwManager.GET_DEVICE_LED, 0, 0, 0)
        LogUtils.v(
            "onDeviceVersion = " + builder.toString()
                .substring(18, 22) + "----------------" + builder.toString().substring(24, 30)
        )
    }

    /**
     * Listener callbacks are left empty here; subclasses override the ones they need.
     */
    override fun onDeviceClick() {}

    override fun onDeviceLongClick() {}

    override fun onDeviceDoubleClick() {}
    override fun onDesignData(
        mode: Int,
        doubleClick: Boolean,
        cusmodeopen: Boolean,
        cloor: Int,
        speed: Int,
        isflicker: Boolean
    ) {
    }

    /**
     * Empty here; connection handling lives in deviceConnect, which a subclass has to call itself.
     */
    override fun onDeviceGattConnectStatus(status: Int, device: KwBluetoothDevice?) {}

    override fun onHeartRate(result: Int, status: Int) {}
    override fun onSpoRate(result: Int, type: Int) {}

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Builds month and day from the current local date with no zero padding, e.g. March 7 gives
     * "3月7日".
     */
    private fun getDate(): String {
        val date = LocalDateTime.now()
        val month = date.get(ChronoField.MONTH_OF_YEAR)
        val day = date.get(ChronoField.DAY_OF_MONTH)
        return month.toString() + "月" + day.toString() + "日"
    }

    /**
     * Returns epoch millis for date moved back by type: 0 is one day, 1 seven days, 2 one month, 3
     * two years, 4 twenty years and 5 thirty months. Any other type acts like 0. Calendar.add
     * clamps month ends, so March 31 minus one month gives the last day of February.
     */
    open fun getLastPeroid(type: Int, date: Date): Long {
        val c = Calendar.getInstance()
        when (type) {
            0 -> {
                c.time = date
                c.add(Calendar.DATE, -1)
                return c.time.time
            }
            1 -> {
                c.time = date
                c.add(Calendar.DATE, -7)
                return c.time.time

            }
            2 -> {
                c.time = date
                c.add(Calendar.MONTH, -1)
                return c.time.time
            }
            3 -> {
                c.time = date
                LogUtils.v("c.time = " + c.time)
                c.add(Calendar.YEAR, -2)
                LogUtils.v("c.time = " + c.time)
                return c.time.time
            }
            4 -> {
                c.time = date
                c.add(Calendar.YEAR, -20)
                return c.time.time
            }
            5 -> {
                c.time = date
                c.add(Calendar.MONTH, -30)
                return c.time.time
            }
            else -> {
                c.time = date
                c.add(Calendar.DATE, -1)
                return c.time.time
            }
        }
    }

    /**
     * Formats only the clock time, in the default time zone.
     */
    private fun returnDate(timeLong: Long): String {
        val d = Date(timeLong)
        val sdf = SimpleDateFormat("HH:mm:ss")
        return sdf.format(d)
    }

    //秒换算成时分秒
    open fun secToTime(time: Int): String {
        // Example: 3725 gives hour 1, minute 2 and second 5, so the result is "01:02:05". Hours do
        // not wrap, so 90000 gives "25:00:00".
        val hour = time / 3600
        val minute = time / 60 % 60
        val second = time % 60
        return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second)
    }

    /**
     * Only 0–9 get a leading zero; negative values come back unpadded, e.g. -5 gives "-5".
     */
    open fun unitFormat(i: Int): String {
        var retStr: String
        retStr = if (i >= 0 && i < 10) {
            "0" + Integer.toString(i)
        } else {
            "" + Integer.toString(i)
        }
        return retStr
    }

    //时换算成秒
    open fun timeToSec(time: String): Int {
        // Expects "H:M:S". Fewer than three parts throw an index exception, and non-numeric parts
        // throw NumberFormatException. Extra parts are ignored. "01:02:05" gives 3725.
        val timeParts = time.split(":").toTypedArray()
        return timeParts[0].toInt() * 3600 + timeParts[1].toInt() * 60 + timeParts[2].toInt()
    }

    /**
     * Calendar.HOUR is the 12-hour field (0–11), so the result runs 1–12; 13:30 gives 2.
     */
    private fun Long.getDateHour(): Int {
        val c = Calendar.getInstance()//默认是当前日期
        c.timeInMillis = this
        //获取小时
        return c.get(Calendar.HOUR) + 1
    }

    /**
     * Adds one to the day of month, so the 31st gives 32.
     */
    private fun Long.getDateDay(): Int {
        val c = Calendar.getInstance()//默认是当前日期
        c.timeInMillis = this
        //获取天
        return c.get(Calendar.DAY_OF_MONTH) + 1
    }

    /**
     * WEEK_OF_MONTH depends on the default locale's first day of week; one is added to it.
     */
    private fun Long.getDateWeek(): Int {
        val c = Calendar.getInstance()//默认是当前日期
        c.timeInMillis = this
        //获取周
        return c.get(Calendar.WEEK_OF_MONTH) + 1
    }

    /**
     * Calendar.MONTH is zero-based, so January gives 0.
     */
    fun Long.getDateMonth(): Int {
        val c = Calendar.getInstance()//默认是当前日期
        c.timeInMillis = this
        //获取月
        return c.get(Calendar.MONTH)
    }

    fun Long.getDateYear(): Int {
        val c = Calendar.getInstance()//默认是当前日期
        c.timeInMillis = this
        //获取年份
        return c.get(Calendar.YEAR)
    }

    /**
     * A new SimpleDateFormat is built on each call, using the default locale and time zone; the
     * same holds for the three formatters below.
     */
    fun Long.toDateStr(pattern: String = "yyyy-MM-dd"): String {
        val d = Date(this)
        val sdf = SimpleDateFormat(pattern)
        return sdf.format(d)
    }

    fun Long.toDateMonth(pattern: String = "yyyy-MM"): String {
        val d = Date(this)
        val sdf = SimpleDateFormat(pattern)
        return sdf.format(d)
    }

    fun Long.toDateStrTIME(pattern: String = "yyyy-MM-dd HH:mm"): String {
        val d = Date(this)
        val sdf = SimpleDateFormat(pattern)
        return sdf.format(d)
    }

    fun Long.toDateStrHour(pattern: String = "yyyy-MM-dd HH"): String {
        val d = Date(this)
        val sdf = SimpleDateFormat(pattern)
        return sdf.format(d)
    }

    /**
     * Example output: "03月07日 14:05".
     */
    private fun timeStamp2DateStr(d: Date): String {
        val sdf = SimpleDateFormat("MM月dd日 HH:mm")
        return sdf.format(d)
    }

    fun dateStr2timeStamp(dateStr: String): Long {
        // parse throws ParseException when the text does not match, and gives local midnight of
        // that day.
        val date: Date = SimpleDateFormat("yyyy-MM-dd").parse(dateStr)
        return date.time
    }

    fun dateStr2timeStamps(dateStr: String): Long {
        // Same as dateStr2timeStamp but with hour precision, e.g. "2020-01-02 13" gives 13:00
        // local time.
        val date: Date = SimpleDateFormat("yyyy-MM-dd HH").parse(dateStr)
        return date.time
    }

    fun getCurTime(): Long {
        return System.currentTimeMillis()
    }

    fun getCurYear(): Int {
        return getCurTime().getDateYear()
    }

    /**
     * observeForever is not tied to a lifecycle, so the observer removes itself before handling
     * the first value, and later emissions are never delivered. LiveData requires this call on the
     * main thread.
     */
    fun <T> LiveData<T>.observeOnce(observer: (t: T) -> Unit) {
        observeForever(object : Observer<T> {
            override fun onChanged(value: T) {
                removeObserver(this)
                observer(value)
            }
        })
    }

    /**
     * The JVM name keeps this from clashing with the extension above, which compiles to the same
     * observeOnce(LiveData, Function1) signature.
     */
    @JvmName("observeLiveDataOnce")
    fun <T> observeOnce(liveData: LiveData<T>, observer: (t: T) -> Unit) = liveData.observeOnce(observer)

    /**
     * Plain wrappers expose the Long extensions with their default patterns to callers outside
     * extension scope.
     */
    fun toDateStr(time: Long) = time.toDateStr()
    fun toDateMonth(time: Long) = time.toDateMonth()
    fun toDateStrHour(time: Long) = time.toDateStrHour()
    /**
     * The member extension Long.getDateMonth compiles to getDateMonth(long), so this wrapper and
     * the one below need distinct JVM names.
     */
    @JvmName("getDateMonthOf")
    fun getDateMonth(time: Long) = time.getDateMonth()
    @JvmName("getDateYearOf")
    fun getDateYear(time: Long) = time.getDateYear()

    /**
     *弹toast
     */
    fun showTip(tip: String, type: MotionToastStyle) {
        // Shows the toast at the bottom for 5000 ms, with the context taken from this activity.
        MotionToast.createToast(
            this,
            null,
            tip,
            type, Gravity.BOTTOM,
            5000L,
            null
        )
    }

    /**
     *设备链接状态改变
     */
    var isBondDevice: Boolean = false
    /**
     * Applies a GATT status change in two stages. First the manager's device list is updated right
     * away. Then a main-thread coroutine reads the stored record by MAC and updates it, and for a
     * connect it disconnects the other stored devices.
     */
    fun deviceConnect(status: Int, device: KwBluetoothDevice?) {
        LogUtils.v(
            "onDeviceGattConnectStatus GATT_CONNECTED 1"
        )
        // A null device skips everything, including the have-device preference update.
        device?.run {
            LogUtils.v(
                "测试是因为什么挂的4"
            )
            when (status) {
                // 断开
                BaseKwDevice.GATT_DISCONNECTED -> {
                    LogUtils.v(
                        "测试是因为什么挂的5"
                    )
                    // The disconnected device leaves the manager's list before its stored record
                    // is touched.
                    kwManager?.removeKwBluetoothDevice(this)
                }
                // 已连接
                BaseKwDevice.GATT_CONNECTED -> {
                    // When the side-key click setting is 0, a warning is shown. It is posted to
                    // the UI thread because this path may run on a callback thread.
                    if (preferences.getClickSettingItem() == 0) {
                        this@BaseActivity.runOnUiThread {
                            showTip("侧键单机功能已关闭", MotionToastStyle.WARNING)
                        }
                    }
                    //只连接一个手环
                    kwManager?.removeKwBluetoothDeviceAll()
                    // Clearing first leaves the manager holding only this device.
                    kwManager?.addKwBluetoothDevice(this)
                }
            }
            LogUtils.v(
                "测试是因为什么挂的6"
            )
            LogUtils.v(
                "onDeviceGattConnectStatus GATT_CONNECTED 2"
            )
            // Runs on Main because observeOnce uses observeForever, which needs the main thread.
            GlobalScope.launch(Dispatchers.Main) {
                deviceInfoViewModel.getDeviceByMac(macAddress).observeOnce { it ->
                    var model = it
                    when (status) {
                        BaseKwDevice.GATT_CONNECTED -> {
                            kwManager?.addKwBluetoothDevice(this@run)
                            if (model != null) {
                                LogUtils.v("onDeviceGattConnectStatus GATT_CONNECTED")
                                // The update runs on a plain background thread, and the stored
                                // model is marked 0 (connected).
                                thread {
                                    model?.run {
                                        //                                        0标识已链接
                                        state = 0
                                        deviceInfoViewModel.update(this)

                                    }
                                }
                            } else {
                                LogUtils.v("onDeviceGattConnectStatus GATT_CONNECTED NULL")
                                // When no record exists for this MAC, a new one is added from the
                                // connected device.
                                deviceInfoViewModel.add(this@run)
                            }
                            // Example: stored A (0), B (0) and C (2), and A connects. Only B is
                            // disconnected after 2 s and marked 2; C is already 2 and is skipped.
                            deviceInfoViewModel.getDeviceAll().observeOnce {
                                run {
                                    if (it != null && it.isNotEmpty()) {
                                        for (i in it.indices) {
                                            run {
                                                LogUtils.v("onDeviceGattConnectStatus GATT_CONNECTED NULL" + it[i].deviceName)
                                                if (it[i].macAddress != device.macAddress && it[i].state != 2) {
                                                    // The coroutine uses the default dispatcher, so the
                                                    // 2 s delay does not block the main thread.
                                                    GlobalScope.launch {
                                                        delay(2000)
                                                        kwManager?.disconnectDevice(it[i])
                                                        //                                        2标识断开
                                                        it[i].state = 2
                                                        deviceInfoViewModel.update(it[i])
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        BaseKwDevice.GATT_DISCONNECTED -> {
                            LogUtils.v(
                                "测试是因为什么挂的7"
                            )

                            // The device is removed from the manager again here, matching the
                            // removal made before the lookup.
                            kwManager?.removeKwBluetoothDevice(this@run)
                            if (model != null) {
                                thread {
                                    LogUtils.v("onDeviceGattConnectStatus GATT_DISCONNECTED 1")
                                    model?.run {
//                                        2标识断开
                                        state = 2
                                        deviceInfoViewModel.update(this)
                                    }
                                }
                            } else {
                                LogUtils.v("onDeviceGattConnectStatus GATT_DISCONNECTED  = null")
                            }
                            LogUtils.v(
                                "测试是因为什么挂的8"
                            )
                            // After a disconnect, this checks whether any stored device is still
                            // connected and scans if none is.
                            initDeviceCheckConnect()
                        }

                    }
                }
                // Runs for every status and sets the have-device flag from whether any record is
                // stored.
                deviceInfoViewModel.getDeviceAll().observeOnce {
                    run {
                        if (it != null && it.isNotEmpty()) {
                            preferences.setHaveDevice(true)
                        } else {
                            preferences.setHaveDevice(false)
                        }
                    }
                }

            }
        }
    }

    /**
     * After a 1 s delay, the scanner's startDisconvery runs with GATT_SCAN_TYPE when no stored
     * device has state 0. An empty table starts no scan.
     */
    internal fun initDeviceCheckConnect() {
        GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            deviceInfoViewModel.getDeviceAll().observeOnce {
                run {
                    if (it != null && it.isNotEmpty()) {
                        var isScanner = true
                        it.indices.forEach { j ->
                            if (it[j].state == 0) {
                                isScanner = false
                            }
                        }
                        if (isScanner) {
                            preferences.setIsaddNewDevice(false)
                            kwScanner?.startDisconvery(KwScanner.GATT_SCAN_TYPE)
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks only at bonded devices whose name is exactly "Txay101" and reads the hidden
     * isConnected method by reflection. Each connected match sets the flags and is appended to
     * MyListHolder.myList, so repeated calls append the same device again. Reflection failures are
     * printed and that device is skipped.
     */
    fun getConnectedBtDevice() {
        val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val pairedDevices: Set<BluetoothDevice> = bluetoothAdapter.getBondedDevices()

        if (pairedDevices != null && pairedDevices.size > 0) {
            for (device in pairedDevices) {

                if (device.name == "Txay101") {
                    try {
                        val m: Method = BluetoothDevice::class.java.getDeclaredMethod("isConnected")
                        m.setAccessible(true)
                        val isConnected = m.invoke(device) as Boolean
                        if (isConnected) {
                            isBondDevice = true
                            preferences.setHaveDevice(true)
                            preferences.setHaveBondDevice(true)
                            MyListHolder.myList.add(device)
                        }
                    } catch (e: NoSuchMethodException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: InvocationTargetException) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }

    /**
     * Launches one coroutine per list entry. Each entry with no stored record is inserted with
     * state 2. The connect request to the first entry is tied to the callback for the last index,
     * not to whichever callback arrives last.
     */
    private fun checkBoundDevice() {
        for (i in MyListHolder.myList.indices) {
            GlobalScope.launch(Dispatchers.Main) {
                LogUtils.v("测试已配对连接666666666666666666666666666666666666  --- " + MyListHolder.myList[i].address)
                LogUtils.v("测试已配对连接" + "checkBoundDevice = " + i)
                deviceInfoViewModel.getDeviceByMac(MyListHolder.myList[i].address)
                    .observeOnce {
                        if (it == null) {
                            LogUtils.v("测试已配对连接666666666666666666666666666666666666 22222 --- " + MyListHolder.myList[i].address)
                            deviceInfoViewModel.add(
                                DeviceInfoModel(
                                    MyListHolder.myList[i].name,
                                    2,
                                    MyListHolder.myList[i].address,
                                    true
                                )
                            )
                        }
                        if ((i + 1) == MyListHolder.myList.size) {
                            //只连接一个手环
                            kwManager?.requestGattConnect(MyListHolder.myList[0])
                        }
                    }
            }

        }
    }

    /**
     * With a bonded-device flag set, the shared bonded list is used. Otherwise each stored device
     * the manager does not hold is marked 2, and if any was marked, a search starts.
     */
    fun initDeviceState() {
        if (preferences.isHaveBondDevice()) {
            checkBoundDevice()
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                deviceInfoViewModel.getDeviceAll().observeOnce {
                    run {
                        if (it != null && it.isNotEmpty()) {
                            var isScanner = true
                            it.indices.forEach { j ->
                                if (kwManager?.getDevicesByMac(it[j].macAddress) == null) {
//                                2标识断开
                                    it[j].state = 2
                                    deviceInfoViewModel.update(it[j])
                                    isScanner = false
                                }
                            }
                            if (!isScanner) {
                                kwScanner?.startSearch()
                            }
                        }
                    }
                }
            }
        }
    }

    //查找设备
    fun initSearchDevice() {
        // A search starts unless some stored device is both held by the manager and marked 0.
        // Before searching, the add-new-device flag is cleared. This differs from
        // initDeviceCheckConnect, which ignores the manager and calls startDisconvery.
        GlobalScope.launch(Dispatchers.Main) {
            deviceInfoViewModel.getDeviceAll().observeOnce {
                run {
                    if (it != null && it.isNotEmpty()) {
                        var isScanner = true
                        it.indices.forEach { j ->
                            if (kwManager?.getDevicesByMac(it[j].macAddress) != null) {
                                if (it[j].state == 0) {
                                    //                                0标识已链接
                                    isScanner = false
                                }
                            }
                        }
                        if (isScanner) {
                            preferences.setIsaddNewDevice(false)
                            kwScanner?.startSearch()
                        }
                    }
                }
            }
        }
    }

    /***直接拨打电话*/
    fun callPhone(phoneNumber: String) {
        // ACTION_CALL places the call without the dialer step; without the CALL_PHONE permission
        // granted, startActivity throws SecurityException.
        val dialIntent = Intent(Intent.ACTION_CALL)
        dialIntent.data = Uri.parse("tel:$phoneNumber")//URI地址
        startActivity(dialIntent)//启动Intent
    }
}
