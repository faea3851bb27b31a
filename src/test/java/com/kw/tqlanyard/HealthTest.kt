/*
 * Robolectric tests for heart-rate and blood-oxygen checks, their reports and the health menus.
 * The check screens are driven against the band object from connectBand: readings are sent through
 * it, and the test waits for the commands the app writes to it. Stored rows are read back from the
 * DAOs through LiveData. Charts are inspected by drawing them onto a bitmap canvas and reading
 * what the canvas shadow recorded. Before each test the default time zone is shifted so that local
 * time is around noon. Private fields and methods are reached by reflection.
 */
package com.kw.tqlanyard

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.kw.tqlanyard.activity.heartreport.BloodOxygenReportActivity
import com.kw.tqlanyard.activity.heartreport.HeartRateReportActivity
import com.kw.tqlanyard.activity.heath.BloodOxygenDetectionActivity
import com.kw.tqlanyard.activity.heath.HealthRecordsActivity
import com.kw.tqlanyard.activity.heath.HeartDetectionActivity
import com.kw.tqlanyard.activity.heath.HeathActivity
import com.kw.tqlanyard.db.dao.BloodOxygenReportDao
import com.kw.tqlanyard.db.dao.HeartRateReportDao
import com.kw.tqlanyard.db.model.BloodOxygenReportModel
import com.kw.tqlanyard.db.model.HeartRateReportModel
import com.kw.tqlanyard.view.heartreport.HeartRateChartEntry
import com.kw.tqlanyard.view.heartreport.IsenseChart
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.YearMonth
import java.util.TimeZone
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowCanvas
import org.robolectric.shadows.ShadowToast
import standin.band.BandStandIn

@RunWith(RobolectricTestRunner::class)
class HealthTest : AppTest() {
    /**
     * One day in milliseconds, used to step back whole days from hourStart.
     */
    private val day = 86_400_000L
    /**
     * The zone in force before the test, restored after it.
     */
    private val zone = TimeZone.getDefault()

    /** Local time is put at 12:xx today, so the hours and days used below never cross midnight. */
    @Before
    fun noon() {
        // Example: at 09:xx UTC, utcHour is 9 and the zone becomes GMT+03:00, so local time is
        // 12:xx. At 20:xx UTC it becomes GMT-08:00. Hours 0..23 give offsets +12 to -11.
        val utcHour = (System.currentTimeMillis() / 3_600_000 % 24).toInt()
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+03d:00".format(12 - utcHour)))
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun heartCheckShowsReadingsThenStoresMinMaxAverage() {
        val a = Robolectric.buildActivity(HeartDetectionActivity::class.java).setup().get()
        val result = a.findViewById<TextView>(R.id.result)
        a.click(R.id.start)
        // Without a connected band, start only shows the not-connected toast, and the report
        // button still opens the report.
        assertEquals("设备未连接，请检查设备！", ShadowToast.getTextOfLatestToast())
        a.click(R.id.heart_rate_report) // nothing started: the report still opens
        assertEquals(HeartRateReportActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        val band = connectBand()
        a.click(R.id.start)
        // Once the band is connected, start must write "01" to it.
        band.awaitCommand("01")
        // The countdown has moved one second below 30.
        waitFor { result.text == "29秒" }
        a.click(R.id.heart_rate_report)
        // While a check runs, the report button only shows a toast and starts nothing.
        assertEquals("正在检测中,请稍后再试！", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
        // The ECG chart must draw at least one path while the check runs.
        waitFor { drawn(a.findViewById<View>(R.id.ecg_chart)).pathPaintHistoryCount > 0 }

        band.heartRate(70, 6)
        waitFor { a.text(R.id.heartrate_ange) == "70" }
        band.heartRate(200, 3) // not a reading
        // The readings counted are 70, 81 and 69, so min 69, max 81 and average 73.
        band.heartRate(81, 6)
        band.heartRate(69, 6)
        waitFor { a.text(R.id.heartrate_ange) == "69" }
        // Sets the private countdown field timing to 0 by reflection, so the check ends without
        // waiting out 30 seconds.
        HeartDetectionActivity::class.java.getDeclaredField("timing").apply { isAccessible = true }.setInt(a, 0)
        waitFor { result.text == "检测完成" && a.text(R.id.ave_heart) == "73" } // 220 / 3
        assertEquals("69", a.text(R.id.min_heart))
        assertEquals("81", a.text(R.id.max_heart))
        // Ending the check must write "03" to the band.
        band.awaitCommand("03")
        // The range 0..Long.MAX_VALUE takes every stored row; single() also asserts there is
        // exactly one.
        val row = stored(get<HeartRateReportDao>(HeartRateReportDao::class.java).getByDate(0, Long.MAX_VALUE)).single()
        assertEquals(listOf(73, 69, 81), listOf(row.average, row.min, row.max))
        // createDate is the finish time, no more than 10 s before now.
        assertTrue(System.currentTimeMillis() - row.createDate in 0..10_000)
        a.click(R.id.back) // the result is stored already
        // Gives any write caused by leaving the screen a second to land before the rows are
        // counted again.
        Thread.sleep(1000)
        assertEquals(1, stored(get<HeartRateReportDao>(HeartRateReportDao::class.java).getByDate(0, Long.MAX_VALUE)).size)
    }

    @Test
    fun heartCheckHoldsCountdownWhileTheFingerIsOff() {
        val band = connectBand()
        val screen = Robolectric.buildActivity(HeartDetectionActivity::class.java).setup()
        val a = screen.get()
        val tip = a.findViewById<View>(R.id.heart_tip_layout)
        a.click(R.id.start)
        band.awaitCommand("01")
        waitFor { tip.visibility == View.VISIBLE } // no reading for 3 s
        // The countdown text captured while the tip is up must not change over 1.2 s and an idle
        // of the looper.
        val held = a.text(R.id.result)
        Thread.sleep(1200)
        shadowOf(getMainLooper()).idle()
        assertEquals(held, a.text(R.id.result))
        band.heartRate(75, 6)
        // A reading hides the tip and restarts the countdown.
        waitFor { tip.visibility == View.GONE && a.text(R.id.result) == "29秒" } // starts again from 30
        a.onBackPressedDispatcher.onBackPressed() // the system back
        // The lifecycle is driven through to destroy, so that the stop command and the cleared
        // schedule can be checked.
        screen.pause().stop().destroy()
        band.awaitCommand("03")
        // scheduled30 must be null after destroy.
        assertNull(a.scheduled30)
    }

    @Test
    fun bloodOxygenCheckStopsOnTheResultAndStoresIt() {
        val screen = Robolectric.buildActivity(BloodOxygenDetectionActivity::class.java).setup()
        val a = screen.get()
        a.click(R.id.start)
        // Without a band, start shows only the toast and the report button still opens the report.
        assertEquals("设备未连接，请检查设备！", ShadowToast.getTextOfLatestToast())
        a.click(R.id.heart_rate_report)
        assertEquals(BloodOxygenReportActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        val band = connectBand()
        a.click(R.id.start)
        // Start writes "05" to the band.
        band.awaitCommand("05")
        band.bloodOxygen(96, 1) // still measuring
        // The countdown has moved one second.
        waitFor { a.text(R.id.time_txt) == "59秒" }
        a.click(R.id.heart_rate_report)
        assertEquals("正在检测中,请稍后再试！", ShadowToast.getTextOfLatestToast())
        band.bloodOxygen(98, 9)
        band.awaitCommand("06")
        // A final reading makes the app write "06" and show the value; the start button then shows
        // the retry label.
        waitFor { a.text(R.id.result) == "98" }
        assertEquals("重新检测", a.text(R.id.start))
        a.click(R.id.start)
        band.awaitCommand("05")
        band.bloodOxygen(100, 9) // at once, before the screen draws a frame
        band.awaitCommand("06")
        // A reading of 100 is shown as 99.9 but stored as 100.
        waitFor { a.text(R.id.result) == "99.9" }
        // Waits until both results are stored; their order is checked by time.
        val rows = stored(get<BloodOxygenReportDao>(BloodOxygenReportDao::class.java).all(), 2)
        assertEquals(listOf(98, 100), rows.sortedBy { it.time }.map { it.saturation })
        a.click(R.id.start)
        band.awaitCommand("05")
        waitFor { a.text(R.id.time_txt) == "59秒" }
        // Zeroing times ends the countdown early.
        a.times = 0
        band.awaitCommand("06") // the countdown's end stops the band
        a.click(R.id.start)
        band.awaitCommand("05")
        // Leaving mid-check by the system back and then destroying the screen must also write
        // "06".
        a.onBackPressedDispatcher.onBackPressed() // the system back
        screen.pause().stop().destroy()
        band.awaitCommand("06")
    }

    @Test
    fun reportsDrawStoredRecordsAndShowTheTouchedValues() {
        val hour = hourStart()
        val mid = (hour + System.currentTimeMillis()) / 2
        // Both records fall in today's current hour, one at its start and one halfway to now, so
        // they form one hour bar.
        storeHeart(hour to (60 to 90), mid to (55 to 80))
        storeOxygen(hour to 97, mid to 93)
        // Yesterday's MM-dd label shows that the week tab has been drawn.
        val yesterday = SimpleDateFormat("MM-dd").format(hour - day)
        // Runs the same checks on both report screens, with each screen's expected range text and
        // the check screen its back_check button opens.
        for ((screen, values, check) in listOf(
            Triple(HeartRateReportActivity::class.java, "55-90次/分", HeartDetectionActivity::class.java),
            Triple(BloodOxygenReportActivity::class.java, "93-97%", BloodOxygenDetectionActivity::class.java)
        )) {
            val a = Robolectric.buildActivity(screen).setup().get()
            val chart = a.findViewById<IsenseChart>(R.id.chart)
            waitFor { drawn(chart).roundRectPaintHistoryCount == 1 } // today's 12 o'clock bar
            // The label is the bar's time followed by the range across both records, e.g. heart
            // minimum 55 and maximum 90.
            assertEquals(SimpleDateFormat("MM-dd HH:mm").format(hour) + "  " + values, longPressBar(chart))
            a.click(R.id.week)
            // Waits until the week tab has drawn yesterday's label; its bar label then uses the
            // full date.
            waitFor { (0 until drawn(chart).textHistoryCount).any { drawn(chart).getDrawnTextEvent(it).text == yesterday } }
            assertEquals(SimpleDateFormat("yyyy-MM-dd").format(hour) + "  " + values, longPressBar(chart))
            a.click(R.id.back_check)
            // back_check must open the matching check screen.
            assertEquals(check.name, shadowOf(a).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun reportsFoldRecordsIntoHourDayAndMonthEntries() {
        val hour = hourStart()
        // today 12:00, today 12:xx, today 11:59, three days ago, forty days ago
        val at = listOf(hour, (hour + System.currentTimeMillis()) / 2, hour - 1, hour - 3 * day, hour - 40 * day)
        storeHeart(*at.zip(listOf(60 to 90, 55 to 80, 70 to 150, 58 to 100, 45 to 100)).toTypedArray())
        storeOxygen(*at.zip(listOf(97, 93, 99, 95, 91)).toTypedArray())
        // month tab: a day entry for each day of this month and the four before (February by the leap-year rule)
        val monthDays = (0L..4).sumOf { YearMonth.now(TimeZone.getDefault().toZoneId()).minusMonths(it).lengthOfMonth() }
        // tab, range, entries, key format, filled entries (-1: not checked), record -> heart and oxygen min-max
        val tabs = listOf(
            Tab(R.id.day, 1, 120, "yyyy-MM-dd HH", 3, mapOf(0 to ("55-90" to "93-97"), 2 to ("70-150" to "99-99"), 3 to ("58-100" to "95-95"))),
            Tab(R.id.week, 2, 35, "yyyy-MM-dd", 2, mapOf(0 to ("55-150" to "93-99"), 3 to ("58-100" to "95-95"))),
            Tab(R.id.month, 3, monthDays, "yyyy-MM-dd", 3, mapOf(0 to ("55-150" to "93-99"), 4 to ("45-100" to "91-91"))),
            Tab(R.id.half_year, 4, 24, "yyyy-MM", -1, mapOf(0 to ("55-150" to "93-99"), 4 to ("45-100" to "91-91"))),
            Tab(R.id.year, 5, 24, "yyyy-MM", -1, mapOf(0 to ("55-150" to "93-99"), 4 to ("45-100" to "91-91")))
        )
        // Both screens fold the same times. Heart compares the min-max rates; oxygen stores one
        // value per record, so a single record shows as "v-v".
        for ((screen, heart) in listOf(HeartRateReportActivity::class.java to true, BloodOxygenReportActivity::class.java to false)) {
            val a = Robolectric.buildActivity(screen).setup().get()
            val chart = a.findViewById<IsenseChart>(R.id.chart)
            for (tab in tabs) {
                a.click(tab.id)
                // Waits for the chart's range field to switch to this tab's value, so entries from
                // the previous tab are not read.
                waitFor { chart.field("range") == tab.range && (chart.field("entries") as List<*>).isNotEmpty() }
                val entries = chart.field("entries") as List<HeartRateChartEntry>
                // The entry count is fixed for each tab and includes empty slots; filled counts
                // the entries whose max is above 0.
                assertEquals(tab.size, entries.size)
                assertEquals(entries.sortedBy { it.timestamp }, entries)
                if (tab.filled >= 0) assertEquals(tab.filled, entries.count { it.maxValue > 0 })
                val key = SimpleDateFormat(tab.key)
                for ((record, values) in tab.expect) {
                    // Finds the one entry whose key matches the record's time. The day tab's
                    // "yyyy-MM-dd HH" puts 12:00 and 12:xx together (55-90) and puts 11:59 in the
                    // hour before.
                    val e = entries.single { key.format(it.timestamp) == key.format(at[record]) }
                    assertEquals("${screen.simpleName} ${tab.key}", if (heart) values.first else values.second, "${e.minValue}-${e.maxValue}")
                }
            }
            // the month tab's February follows the Gregorian leap-year rule
            val leap = screen.getDeclaredMethod("checkLeapYear", Int::class.java).apply { isAccessible = true }
            // 1900 is not leap because a century year must divide by 400; 2000 and 2028 are leap;
            // 2026 is not.
            assertEquals(listOf(false, true, true, false), listOf(1900, 2000, 2028, 2026).map { leap.invoke(a, it) })
        }
    }

    @Test
    fun healthMenusOpenTheChecksAndReports() {
        for ((type, title) in listOf(1 to "心率监测", 2 to "血氧监测")) {
            // type 1 gives the heart menu and 2 the oxygen menu; only that menu's layout is
            // visible.
            val intent = Intent(RuntimeEnvironment.getApplication(), HeathActivity::class.java).putExtra("type", type)
            val a = Robolectric.buildActivity(HeathActivity::class.java, intent).setup().get()
            assertEquals(title, a.text(R.id.top_title))
            assertEquals(type == 1, a.findViewById<View>(R.id.heart_layout).visibility == View.VISIBLE)
            assertEquals(type != 1, a.findViewById<View>(R.id.oxy_layout).visibility == View.VISIBLE)
            val tiles = if (type == 1) {
                listOf(R.id.heart_rate_layout to HeartDetectionActivity::class.java, R.id.heart_rate_report_layout to HeartRateReportActivity::class.java)
            } else {
                listOf(R.id.oxygen_layout to BloodOxygenDetectionActivity::class.java, R.id.oxygen_report_layout to BloodOxygenReportActivity::class.java)
            }
            opens(a, tiles)
        }
        val records = Robolectric.buildActivity(HealthRecordsActivity::class.java).setup().get()
        // The records screen opens both reports.
        opens(records, listOf(R.id.heart_layout to HeartRateReportActivity::class.java, R.id.bloodoxy_layout to BloodOxygenReportActivity::class.java))
    }

    /**
     * range is the chart's range field for that tab; filled -1 skips the filled count; expect maps
     * an index into the stored times to the expected heart and oxygen min-max.
     */
    private data class Tab(val id: Int, val range: Int, val size: Int, val key: String, val filled: Int, val expect: Map<Int, Pair<String, String>>)

    /**
     * nextStartedActivity consumes each intent, so each tile is checked only against the screen it
     * started itself.
     */
    private fun opens(a: Activity, tiles: List<Pair<Int, Class<out Activity>>>) {
        for ((id, screen) in tiles) {
            a.click(id)
            assertEquals(screen.name, shadowOf(a).nextStartedActivity.component!!.className)
        }
    }

    /**
     * Start of the current hour in UTC. Because the zone is shifted by whole hours, it is also
     * 12:00 local time.
     */
    private fun hourStart() = System.currentTimeMillis() / 3_600_000 * 3_600_000

    /**
     * Reads a field declared on the view's own runtime class, private or not.
     */
    private fun View.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /**
     * Written on a worker thread and joined. The average is the integer mean, e.g. 55 and 80 give
     * 67.
     */
    private fun storeHeart(vararg rows: Pair<Long, Pair<Int, Int>>) = thread {
        val dao = get<HeartRateReportDao>(HeartRateReportDao::class.java)
        for ((t, v) in rows) dao.addHeartRate(HeartRateReportModel(0, (v.first + v.second) / 2, v.first, v.second, t))
    }.join()

    private fun storeOxygen(vararg rows: Pair<Long, Int>) = thread {
        val dao = get<BloodOxygenReportDao>(BloodOxygenReportDao::class.java)
        // The record's time t is passed in both of the last two arguments.
        for ((t, v) in rows) dao.addBloodOxygen(BloodOxygenReportModel(0, v, t, t))
    }.join()

    /** The rows stored, once there are [count] of them. */
    private fun <T> stored(live: LiveData<List<T>>, count: Int = 1): List<T> {
        var rows: List<T> = emptyList()
        // The observer keeps the newest list, so waiting for count rows also covers writes that
        // land after the first emission.
        live.observeForever { rows = it }
        waitFor { rows.size >= count }
        return rows
    }

    /** What the view draws, recorded by the canvas shadow. */
    private fun drawn(v: View): ShadowCanvas {
        // Draws at the view's current size into a fresh bitmap, so only this pass is recorded.
        val canvas = Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888))
        v.draw(canvas)
        return Shadow.extract(canvas)
    }

    /** Long-presses the chart's one drawn bar and returns the text shown above the chart. */
    private fun longPressBar(chart: IsenseChart): String {
        // Taps the centre of the first drawn rounded rect, halfway down the chart.
        val x = drawn(chart).getDrawnRoundRect(0).rect.centerX()
        val y = chart.height / 2f
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // Runs the looper just past the long-press timeout, so the press counts as a long press.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 10L))
        // Draws again while the finger is still down; the last text drawn then is the label.
        val canvas = drawn(chart)
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        return canvas.getDrawnTextEvent(canvas.textHistoryCount - 1).text
    }

    /** Waits for the command [hex], passing over others the app writes meanwhile (as the LED read). */
    private fun BandStandIn.awaitCommand(hex: String) {
        val seen = mutableListOf<String>()
        // A null from nextCommand fails the test and lists the commands seen so far.
        while (hex !in seen) seen += nextCommand(3000)?.hex() ?: error("no $hex among $seen")
    }
}
