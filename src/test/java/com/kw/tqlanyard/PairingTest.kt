/*
 * Robolectric tests that drive the app's pairing flow end to end: a BandStandIn advertises,
 * connects and sends events, while the scan, device list, info and guide screens react to it. The
 * tests then check what the app leaves behind: the DeviceInfoDao rows, the SharedPreferencesUtils
 * values, the LE scan callbacks and the intents started. Connection, storage and SDK callbacks
 * arrive on other threads, so most checks poll with waitFor. Other checks idle the main looper so
 * that posted work runs first. resetScanner runs before and after every test, so no KwScanner
 * instance or its listeners carry over between tests. The last tests start HomeActivity with a
 * band on record and check which screen, call or toast follows a click, a long press or design
 * data from the band.
 */
package com.kw.tqlanyard

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kw.tqlanyard.activity.device.BondDeviceInfoActivity
import com.kw.tqlanyard.activity.device.BondDeviceListActivity
import com.kw.tqlanyard.activity.device.ScanDeviceActivity
import com.kw.tqlanyard.activity.device.adapter.BondDeviceListAdapter
import com.kw.tqlanyard.activity.deviceguide.DeviceGuideActivity
import com.kw.tqlanyard.activity.heartreport.BloodOxygenReportActivity
import com.kw.tqlanyard.activity.heartreport.HeartRateReportActivity
import com.kw.tqlanyard.activity.heath.BloodOxygenDetectionActivity
import com.kw.tqlanyard.activity.heath.HeartDetectionActivity
import com.kw.tqlanyard.activity.home.HomeActivity
import com.kw.tqlanyard.activity.lldesign.CusDesignSettingListActivity
import com.kw.tqlanyard.activity.touchcall.TouchCallActivity
import com.kw.tqlanyard.db.dao.CustomizeDesignDao
import com.kw.tqlanyard.db.dao.DeviceInfoDao
import com.kw.tqlanyard.db.dao.FamilyDao
import com.kw.tqlanyard.db.model.CustomizeDesignModel
import com.kw.tqlanyard.db.model.DeviceInfoModel
import com.kw.tqlanyard.db.model.FamilyModel
import com.kw.tqlanyard.utils.SharedPreferencesUtils
import com.obvabex.sdk.scan.KwScanner
import com.obvabex.sdk.scan.listener.OnBleScannerListener
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothLeScanner
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast
import standin.band.BandStandIn

/**
 * The band the tests connect. OTHER below is only ever stored, never connected, so its row is
 * expected to stay at state 2.
 */
private const val BAND = "A4:C1:38:00:10:01"
private const val OTHER = "A4:C1:38:00:10:02"

@RunWith(RobolectricTestRunner::class)
class PairingTest : AppTest() {
    /**
     * These are getters, not stored values, so each access resolves against the Application and
     * Koin graph that are current at the time of the call.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPreferencesUtils(app)
    private val devices get() = get<DeviceInfoDao>(DeviceInfoDao::class.java)

    /** KwScanner outlives each App (AppTest ends only KwManager): drop it with its listeners. */
    @Before
    @After
    fun resetScanner() {
        // Reads the private static instance field by reflection. runCatching keeps a destroy that
        // throws from stopping the reset.
        val field = KwScanner::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as KwScanner?)?.let { runCatching { it.destroy() } }
        // Clearing the field makes the next KwScanner.getInstance build a fresh scanner with no
        // listeners.
        field.set(null, null)
    }

    /**
     * Blocks until the lookup completes. The result is null when no row has that MAC, which the
     * tests use to see a band added or removed.
     */
    private fun row(mac: String) = devices.getByMac(mac).await()
    /**
     * The inserts run on a separate thread, and join returns only after every row is added, so
     * assertions that follow see them all.
     */
    private fun store(vararg rows: DeviceInfoModel) = thread { rows.forEach(devices::addDevice) }.join()
    private fun Activity.view(id: Int): View = findViewById(id)
    /**
     * Only VISIBLE counts, so a view that is GONE or INVISIBLE reads as not shown.
     */
    private fun Activity.shows(id: Int) = view(id).visibility == View.VISIBLE
    /**
     * Each call consumes one started intent from the shadow activity and returns null once none
     * are left.
     */
    private fun Activity.next() = shadowOf(this).nextStartedActivity
    /**
     * Declares the NFC system feature on the shadow package manager, for the tests that open
     * DeviceGuideActivity.
     */
    private fun withNfc() = shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
    /**
     * The shadow's scanCallbacks list shows whether an LE scan is currently registered with the
     * default adapter.
     */
    private fun leScans(): ShadowBluetoothLeScanner =
        Shadow.extract(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)

    /** Home with no stored band opens the scan screen over itself, as the app starts. */
    private fun homeAndScanScreen(): Pair<HomeActivity, ScanDeviceActivity> {
        // setup takes Home through create, start and resume, which is when it starts the scan
        // screen.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Drains every intent Home started. single fails unless exactly one of them targets
        // ScanDeviceActivity; the others are consumed and ignored.
        val intent = generateSequence { home.next() }
            .single { it.component?.className == ScanDeviceActivity::class.java.name }
        // Building the scan screen from Home's own intent gives it the same extras it would get on
        // a device.
        return home to Robolectric.buildActivity(ScanDeviceActivity::class.java, intent).setup().get()
    }

    @Test
    fun pairingStoresTheBandWithItsVersionAndADropMarksIt() {
        grantBluetooth()
        val band = BandStandIn(BAND)
        val (_, scan) = homeAndScanScreen()
        // Pressing start_connect must both switch to the connecting layout and register an LE
        // scan. The band advertises only after that, so the running scan is the one that finds it.
        scan.view(R.id.start_connect).performClick()
        assertTrue(scan.shows(R.id.connecting_layout))
        assertTrue(leScans().scanCallbacks.isNotEmpty())

        band.advertise()
        waitFor { scan.shows(R.id.connected_layout) }
        assertTrue(band.isConnected)
        // The row is written after the connection completes, not at the same moment, so it needs
        // its own wait.
        waitFor { row(BAND) != null }
        with(row(BAND)!!) {
            assertEquals("Txay101", deviceName)
            // State 0 marks a connected band. The drop below turns it into 2, and the row stays
            // instead of being deleted.
            assertEquals(0, state)
        }
        // The version reply from the band ends up in prefs as this string.
        waitFor { prefs.deviceVersion == "0102030001" }

        band.dropConnection()
        waitFor { row(BAND)!!.state == 2 }
    }

    @Test
    fun scanThatFindsNothingEndsInTheErrorView() {
        grantBluetooth()
        val (_, scan) = homeAndScanScreen()
        scan.view(R.id.start_connect).performClick()
        // Wind the 30 s count to its end so the next one-second tick times out.
        ScanDeviceActivity::class.java.getDeclaredField("fingerpressTime")
            .apply { isAccessible = true }.setInt(scan, 31)
        // 4000 ms leaves time for the next one-second tick to fire and for the error view to be
        // posted.
        waitFor(4000) { scan.shows(R.id.error_connect_layout) }
        assertFalse(scan.shows(R.id.connecting_layout))
        // The timeout stops the scan itself, not only the view: the scanner reports SCANNED and no
        // LE callback is left.
        assertEquals(KwScanner.SCANNED, KwScanner.getInstance(app).scanStatus)
        assertTrue(leScans().scanCallbacks.isEmpty())
        // Bluetooth switched off and on again leaves the stopped scan stopped.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        // Idling delivers the broadcast to the app's receivers before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(leScans().scanCallbacks.isEmpty())

        // 重新扫描 starts a fresh 30 s count and connects a band that advertises after a second.
        val band = BandStandIn(BAND)
        scan.view(R.id.start_scan).performClick()
        // The timer runs on its own executor in real time, so the test sleeps past a tick and then
        // idles to run what the tick posted. If the restart had kept the old count of 31, this
        // tick would already show the error view.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(scan.shows(R.id.connecting_layout))
        band.advertise()
        waitFor { scan.shows(R.id.connected_layout) }
        waitFor { row(BAND) != null }
    }

    @Test
    fun scanScreenRunsOneTimerAndLetsGoWhenLeft() {
        grantBluetooth()
        // Built directly, not from Home, so the only timer involved is the scan screen's own.
        val screen = Robolectric.buildActivity(ScanDeviceActivity::class.java).setup()
        val scan = screen.get()
        // The fingerpress field holds the executor that drives the count; each press of
        // start_connect or start_scan stores a new one.
        val timer = ScanDeviceActivity::class.java.getDeclaredField("fingerpress").apply { isAccessible = true }
        scan.view(R.id.start_connect).performClick()
        val first = timer.get(scan) as ScheduledThreadPoolExecutor
        scan.view(R.id.start_scan).performClick() // pressed again: the first count ends
        assertTrue(first.isShutdown)

        val second = timer.get(scan) as ScheduledThreadPoolExecutor
        // Destroying the screen must shut the current executor down too.
        screen.pause().stop().destroy()
        assertTrue(second.isShutdown)
        // A band that connects after the screen is gone must not switch the destroyed screen to
        // its connected layout.
        connectBand(BAND)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(scan.shows(R.id.connected_layout))
    }

    @Test
    fun myDevicesClosedNoLongerFollowsTheBand() {
        store(DeviceInfoModel("Txay101", 2, BAND, false))
        val listing = Robolectric.buildActivity(BondDeviceListActivity::class.java).setup()
        val adapter = listing.get().findViewById<RecyclerView>(R.id.scan_device_list).adapter as BondDeviceListAdapter
        // The list loads its rows asynchronously.
        waitFor { adapter.itemCount == 1 }
        listing.pause().stop().destroy()
        connectBand(BAND)
        // The adapter keeps the stored state 2 after the connection, which shows that the closed
        // list no longer receives band updates.
        assertEquals(2, adapter.modelList.single().state)
    }

    @Test
    fun scanListenersMayLeaveWhileTheBandIsReported() {
        grantBluetooth()
        val band = BandStandIn(BAND)
        val scanner = KwScanner.getInstance(app)
        // A listener that unregisters itself inside onBleDeviceFound checks that removal during
        // dispatch still lets the scanner reach every other registered listener.
        class Heard(val leaves: Boolean) : OnBleScannerListener {
            var found = 0
            override fun onBleDeviceFound(device: BluetoothDevice) {
                found++
                if (leaves) scanner.unregisterOnBleScannerListListener(this)
            }
            override fun onBleDiscoveryFinished() {}
        }
        val listeners = listOf(Heard(true), Heard(false), Heard(false))
        listeners.forEach(scanner::registerOnBleScannerListListener)
        scanner.startSearch()
        band.advertise()
        // Passes only when all three listeners, including the one that left, heard the band at
        // least once.
        waitFor { listeners.all { it.found > 0 } }
    }

    @Test
    fun classicDiscoveryRestartIsNotReportedAsFinished() {
        val scanner = KwScanner.getInstance(app)
        scanner.startDisconvery(KwScanner.SPP_SCAN_TYPE)
        scanner.startDisconvery(KwScanner.SPP_SCAN_TYPE) // as the 5 s restart does: cancel, then discover
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) // the cancel's broadcast
        shadowOf(Looper.getMainLooper()).idle()
        // The finished broadcast caused by the restart's cancel is not taken as the end of the
        // scan.
        assertEquals(KwScanner.SCANNING, scanner.scanStatus)
        // With the adapter no longer discovering, the next finished broadcast counts as the real
        // end and the status becomes SCANNED.
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery() // discovery runs its course
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(KwScanner.SCANNED, scanner.scanStatus)
    }

    @Test
    fun myDevicesListsShowsAndUnbindsTheBand() {
        val band = connectBand(BAND)
        // BAND is stored as connected (0) and OTHER as not connected (2), so the two rows show
        // different state labels.
        store(DeviceInfoModel("Txay101", 0, BAND, false), DeviceInfoModel("Txay101", 2, OTHER, false))
        prefs.deviceVersion = "0102030001"
        val list = Robolectric.buildActivity(BondDeviceListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.scan_device_list)
        // getChildAt needs laid-out views, so the wait covers both the adapter's count and the
        // RecyclerView's children.
        waitFor { rows.adapter!!.itemCount == 2 && rows.childCount == 2 }
        fun text(row: Int, id: Int) = rows.getChildAt(row).findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Txay101", BAND, "已连接"), listOf(R.id.device_name, R.id.device_mac, R.id.connect_state).map { text(0, it) })
        assertEquals(listOf(OTHER, "未连接"), listOf(R.id.device_mac, R.id.connect_state).map { text(1, it) })

        rows.getChildAt(0).performClick()
        // The info screen is built from the intent the row click started, so it receives that
        // row's device.
        val info = Robolectric.buildActivity(BondDeviceInfoActivity::class.java, list.next()).setup().get()
        assertEquals(listOf("Txay101", "已连接", "0102030001"),
            listOf(R.id.device_name, R.id.device_state, R.id.fwversion).map { (info.view(it) as TextView).text.toString() })

        // Unbinding finishes the screen, drops the live link and deletes only BAND's row. OTHER
        // keeps its state 2.
        info.view(R.id.un_bind).performClick()
        assertTrue(info.isFinishing)
        waitFor { !band.isConnected }
        waitFor { row(BAND) == null }
        assertEquals(2, row(OTHER)!!.state)
    }

    @Test
    fun nfcTagConnectsTheBandItNames() {
        grantBluetooth()
        withNfc()
        val band = BandStandIn(BAND)
        // Builds an NDEF-discovered intent for the guide, carrying one message with a single
        // English text record.
        fun tag(text: String) = Intent(app, DeviceGuideActivity::class.java).setAction(NfcAdapter.ACTION_NDEF_DISCOVERED)
            .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf<Parcelable>(NdefMessage(NdefRecord.createTextRecord("en", text))))
        // A tag that is not the band's, read while searching, leaves the guide waiting.
        val guiding = Robolectric.buildActivity(DeviceGuideActivity::class.java, tag("hi")).setup()
        val guide = guiding.get()
        KwScanner.getInstance(app).startSearch()
        band.advertise()
        shadowOf(Looper.getMainLooper()).idle()
        // Text that does not name the band leaves it unconnected, even while a search is running
        // and the band advertises.
        assertFalse(band.isConnected)

        // newIntent hands a second tag to the running guide. Its text is "kw_mac" followed by the
        // MAC without colons, here kw_macA4C138001001.
        guiding.newIntent(tag("kw_mac" + BAND.replace(":", "")))
        band.advertise()
        waitFor { guide.shows(R.id.connected_layout) }
        assertTrue(band.isConnected)
        waitFor { row(BAND)?.state == 0 }

        // Pressing start finishes the guide, records that a device exists and opens Home.
        guide.view(R.id.start).performClick()
        waitFor { guide.isFinishing }
        assertTrue(prefs.isHaveDevice)
        assertEquals(HomeActivity::class.java.name, guide.next().component?.className)
    }

    @Test
    fun guideButtonsGoHomeOrBackToScanAndNoNfcGoesHome() {
        withNfc()
        // The isScanDeviceFrom extra decides where search_device leads: Home when false, the scan
        // screen when true.
        fun guide(fromScan: Boolean) = Robolectric.buildActivity(DeviceGuideActivity::class.java,
            Intent(app, DeviceGuideActivity::class.java).putExtra("isScanDeviceFrom", fromScan)).setup().get()
        // Returns the class name of the screen that search_device opened, after the guide has
        // finished.
        fun searchFrom(fromScan: Boolean): String? {
            val guide = guide(fromScan)
            guide.view(R.id.search_device).performClick()
            waitFor { guide.isFinishing }
            return guide.next().component?.className
        }
        // From outside the scan screen the search leads Home, and the have-device flag stays
        // false.
        assertEquals(HomeActivity::class.java.name, searchFrom(false))
        assertFalse(prefs.isHaveDevice)
        // With a stored device, a guide opened from the scan screen leads back to it. Afterwards
        // the have-device flag is set and the add-new flag is clear.
        store(DeviceInfoModel("Txay101", 2, BAND, false))
        assertEquals(ScanDeviceActivity::class.java.name, searchFrom(true))
        assertTrue(prefs.isHaveDevice)
        assertFalse(prefs.isaddNewDevice)

        // Without NFC hardware the guide finishes as soon as it is set up, shows a toast read
        // through tip(), and starts Home.
        ShadowNfcAdapter.setNfcHardwareExists(false)
        val noNfc = guide(false)
        assertTrue(noNfc.isFinishing)
        assertEquals("该机型不支持NFC", tip())
        assertEquals(HomeActivity::class.java.name, noNfc.next().component?.className)
    }

    /** Home with the band connected and a band on record (so it opens no scan screen). */
    private fun homeWithBand(): Pair<HomeActivity, BandStandIn> {
        val band = connectBand(BAND)
        // Without this flag Home would start the scan screen, and opened() would return that
        // intent instead of the band's.
        prefs.setHaveDevice(true)
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get() to band
    }

    private fun HomeActivity.opened(press: () -> Unit): Intent {
        // Drains the intents started before the press, so the one returned is the press's own.
        while (next() != null) Unit
        press()
        var started: Intent? = null
        // Band events arrive on another thread, so this polls for the next started intent and
        // keeps the first one that appears.
        waitFor { next()?.also { started = it } != null }
        return started!!
    }

    @Test
    fun bandClickOpensTheChosenScreen() {
        val (home, band) = homeWithBand()
        listOf(HeartDetectionActivity::class.java, HeartRateReportActivity::class.java,
            BloodOxygenDetectionActivity::class.java, BloodOxygenReportActivity::class.java)
            .forEachIndexed { i, screen ->
                prefs.clickSettingItem = i + 1
                assertEquals(screen.name, home.opened { band.click() }.component?.className)
            }
        // Setting 0 opens no screen and shows a toast instead.
        prefs.clickSettingItem = 0
        band.click()
        waitFor { ShadowToast.getLatestToast() != null && tip() == "请打开侧键单击功能" }
    }

    @Test
    fun bandLongPressCallsOrAsksForThePermission() {
        // Stores one family member, whose number the long-press setting 3 dials below.
        thread { get<FamilyDao>(FamilyDao::class.java).addFamily(FamilyModel("妈妈", "13800000001", 0, "母亲", false)) }.join()
        val (home, band) = homeWithBand()
        home.opened { band.longPress() } // the permission request, started after it is recorded
        // Without CALL_PHONE granted, the long press asks for it with request code 120.
        assertEquals(120, shadowOf(home).lastRequestedPermission.requestCode)
        assertTrue(Manifest.permission.CALL_PHONE in shadowOf(home).lastRequestedPermission.requestedPermissions)

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // Setting 0 opens TouchCallActivity. Settings 1 and 2 dial fixed numbers, and 3 dials the
        // stored family member.
        prefs.longClickSettingItem = 0
        assertEquals(TouchCallActivity::class.java.name, home.opened { band.longPress() }.component?.className)
        for ((setting, number) in listOf(1 to "110", 2 to "120", 3 to "13800000001")) {
            prefs.longClickSettingItem = setting
            val call = home.opened { band.longPress() }
            assertEquals(Intent.ACTION_CALL, call.action)
            assertEquals("tel:$number", call.dataString)
        }
        // Setting 4 finds no caller and shows a toast instead of calling.
        prefs.longClickSettingItem = 4
        band.longPress()
        waitFor { ShadowToast.getLatestToast() != null && tip() == "未找到呼叫人信息" }
    }

    @Test
    fun designDataFromTheBandIsStoredAndListedAsChosen() {
        val effects = get<CustomizeDesignDao>(CustomizeDesignDao::class.java)
        // Stored first, so the design rows and positions below come after it.
        thread { effects.addModel(CustomizeDesignModel(1, false, 1, 6, true, 0, "", false)) }.join() // a reminder
        val (_, band) = homeWithBand()
        // The name the app gives to the design that the band sends.
        prefs.desginCusCheckItemName = "夜跑"
        // The first argument becomes desginCheckItemPos, the two flags become doubleClickisOpen
        // and cusDesignIsopen, and 2, 5 and false become flickerType, speed and isFlicker.
        band.designData(3, true, true, 2, 5, false)
        waitFor { effects.getCustomizeDesign().await()!!.isNotEmpty() }
        with(effects.getCustomizeDesign().await()!!.single()) {
            assertEquals(listOf<Any>("夜跑", 2, 5, false), listOf(name, flickerType, speed, isFlicker))
        }
        assertEquals(3, prefs.desginCheckItemPos)
        assertTrue(prefs.doubleClickisOpen)
        assertTrue(prefs.cusDesignIsopen)
        // desginCusCheckItemPos counts the same way as the list rows below: 1 is the first design,
        // shown in row 1.
        assertEquals(1, prefs.desginCusCheckItemPos)
        // A design that no stored effect matches is added after them and chosen.
        band.designData(3, true, true, 4, 2, true)
        waitFor { effects.getCustomizeDesign().await()!!.size == 2 }
        assertEquals(2, prefs.desginCusCheckItemPos)

        val rows = Robolectric.buildActivity(CusDesignSettingListActivity::class.java).setup().get()
            .findViewById<RecyclerView>(R.id.listview)
        // Three rows: the one stored first, then the two designs, with the chosen one (position 2)
        // marked selected.
        waitFor { rows.childCount == 3 }
        assertEquals("夜跑", rows.getChildAt(1).findViewById<TextView>(R.id.name).text.toString())
        assertTrue(rows.getChildAt(2).isSelected)
    }
}
