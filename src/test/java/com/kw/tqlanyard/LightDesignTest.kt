/*
 * Robolectric tests for the light-design screens: the preset list, the custom-effect list with its
 * add, edit and delete screen, the call and message reminder blink pages, and NotifyService. State
 * is split between preference positions and CustomizeDesignModel records in CustomizeDesignDao.
 * Models whose first argument is 0 are listed as custom effects and those with 1 or 2 act as
 * reminders. Each test drives a screen, then checks the preferences, the records read back through
 * the DAO and the frame BandStandIn receives. Tips are read back as toasts, and a missing band
 * blocks a preset change.
 */
package com.kw.tqlanyard

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.service.notification.StatusBarNotification
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.kw.tqlanyard.activity.home.HomeActivity
import com.kw.tqlanyard.activity.lldesign.BlinkSettingsActivity
import com.kw.tqlanyard.activity.lldesign.CusDesignSettingListActivity
import com.kw.tqlanyard.activity.lldesign.CustomizeSettingActivity
import com.kw.tqlanyard.activity.lldesign.DesignSettingListActivity
import com.kw.tqlanyard.activity.lldesign.LLDesignActivity
import com.kw.tqlanyard.activity.lldesign.fragment.DefaultFragment
import com.kw.tqlanyard.db.dao.CustomizeDesignDao
import com.kw.tqlanyard.db.model.CustomizeDesignModel
import com.kw.tqlanyard.service.notify.NotifyService
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LightDesignTest : SettingScreens() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = get<CustomizeDesignDao>(CustomizeDesignDao::class.java)
    /**
     * Inserts on a separate thread and joins, so the records exist before the next step reads
     * them.
     */
    private fun store(vararg models: CustomizeDesignModel) = thread { models.forEach { dao.addModel(it) } }.join()
    private fun records() = dao.all().await()!!
    /**
     * Only custom effects come back, so reminder records are left out of these counts.
     */
    private fun effects() = dao.getCustomizeDesign().await()!!

    /** Taps the seek bar at [fraction] of its track, as a finger would. */
    private fun SeekBar.tapAt(fraction: Float) {
        // The x offset is the left padding plus fraction of the inner track; with width 1000, no
        // padding and fraction 0.5, x is 500.
        val x = paddingLeft + (width - paddingLeft - paddingRight) * fraction
        val t = SystemClock.uptimeMillis()
        // A down and an up 50 ms later at the same point, half way up the bar, as a tap that moves
        // the thumb there.
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, height / 2f, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, height / 2f, 0))
    }

    @Test
    fun presetIsStoredAndSentOnlyWithABand() {
        // Stored positions run one ahead of row index: position 3 selects row 2 (默认2), and tapping
        // row 3 stores 4.
        prefs.desginCheckItemPos = 3
        prefs.cusDesignIsopen = true
        prefs.desginCusCheckItemName = "晨光"
        val list = Robolectric.buildActivity(DesignSettingListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.listview)
        assertEquals(listOf("关闭", "默认1", "默认2", "默认3", "晨光"), rows.names())
        assertEquals(2, rows.selected())
        // With no band connected the tap only shows the 设备未连接 tip and leaves the stored position
        // at 3.
        rows.rows()[3].performClick()
        assertTrue(tips().contains("设备未连接"))
        assertEquals(3, prefs.desginCheckItemPos)

        val band = connectBand()
        rows.rows()[3].performClick()
        assertEquals(4, prefs.desginCheckItemPos)
        // Once the band is connected, the same tap stores 4 and sends an 09 frame.
        assertEquals("090004", band.await("09"))
        list.findViewById<View>(R.id.edit).performClick()
        opened(list, CusDesignSettingListActivity::class.java)
    }

    @Test
    fun customEffectsAreListedAndSent() {
        // Only the first two models are custom effects, so the list shows them under 关闭 as three
        // rows.
        store(
            CustomizeDesignModel(0, true, 3, 5, true, 0, "红闪", false),
            CustomizeDesignModel(0, true, 2, 2, false, 0, "彩亮", false),
            CustomizeDesignModel(1, false, 1, 6, true, 0, "", false) // a reminder, not an effect
        )
        val band = connectBand()
        val list = Robolectric.buildActivity(CusDesignSettingListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.listview)
        // The effects load asynchronously, so the rows are read only after the adapter reports all
        // three.
        waitFor { rows.adapter!!.itemCount == 3 }
        assertEquals(listOf("关闭", "红闪", "彩亮"), rows.names())
        // With no custom effect chosen, 关闭 at row 0 is selected.
        assertEquals(0, rows.selected())

        rows.rows()[2].performClick()
        // Choosing a custom effect stores its row, 2, and sets the preset position to 5.
        assertEquals(listOf(2, 5), listOf(prefs.desginCusCheckItemPos, prefs.desginCheckItemPos))
        assertEquals("彩亮", prefs.desginCusCheckItemName)
        assertTrue(prefs.cusDesignIsopen)
        assertEquals("08000200010002", band.await("08")) // colour 2, steady (flag 1), speed 2

        // Row 0 sends a bare 0C frame and switches custom effects off.
        rows.rows()[0].performClick()
        assertEquals("0C", band.await("0C"))
        assertEquals(0, prefs.desginCusCheckItemPos)
        assertFalse(prefs.cusDesignIsopen)
    }

    @Test
    fun effectIsAddedEditedAndDeleted() {
        store(CustomizeDesignModel(0, true, 3, 5, true, 0, "红闪", false))
        // Position 1 marks 红闪 as the chosen effect, which is why editing it later also renames the
        // stored choice.
        prefs.desginCusCheckItemPos = 1
        val listing = Robolectric.buildActivity(CusDesignSettingListActivity::class.java).setup()
        val list = listing.get()
        val rows = list.findViewById<RecyclerView>(R.id.listview)
        waitFor { rows.adapter!!.itemCount == 2 }

        list.findViewById<View>(R.id.add).performClick()
        val add = opened(list, CustomizeSettingActivity::class.java)
        add.findViewById<View>(R.id.customize_red_img).performClick()
        add.findViewById<View>(R.id.customize_green_img).performClick()
        add.findViewById<View>(R.id.flicker).performClick()
        // The chosen speed is stored as 5.
        add.findViewById<SeekBar>(R.id.speed_seekbar).tapAt(0.66f) // fifth of the seven ticks
        add.findViewById<View>(R.id.confirm).performClick()
        // Confirming without a name only shows the tip and keeps the editor open.
        assertTrue(tips().contains("请输入自定义名称"))
        assertFalse(add.isFinishing)
        add.findViewById<EditText>(R.id.name).setText("晨光")
        add.findViewById<View>(R.id.confirm).performClick()
        assertTrue(add.isFinishing)
        waitFor { effects().size == 2 }
        val added = effects()[1]
        // Red plus green is stored as flicker type 3; red alone, as in 红闪, is type 5.
        assertEquals(listOf<Any>("晨光", 3, true, 5), listOf(added.name, added.flickerType, added.isFlicker, added.speed))
        // Pausing and resuming reloads the list with the new effect.
        listing.pause().resume()
        waitFor { rows.names() == listOf("关闭", "红闪", "晨光") }
        for (row in listOf(0, 1)) { // each tap rebinds the row selected before it, with a recycled view
            rows.rows()[row].performClick()
            // One second of main-looper time is run after each tap, before the next row is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        rows.rows()[0].performLongClick() // 关闭 opens no editor
        assertNull(shadowOf(list).nextStartedActivity)

        rows.rows()[1].performLongClick()
        val edit = opened(list, CustomizeSettingActivity::class.java)
        val name = edit.findViewById<EditText>(R.id.name)
        assertEquals("红闪", name.text.toString())
        assertTrue(edit.findViewById<CheckBox>(R.id.customize_red_img).isChecked)
        assertTrue(edit.findViewById<RadioButton>(R.id.flicker).isChecked)
        // A stored speed of 3 is shown as progress 33.
        assertEquals(33, edit.findViewById<SeekBar>(R.id.speed_seekbar).progress)
        name.setText("红快")
        edit.findViewById<View>(R.id.confirm).performClick()
        waitFor { effects()[0].name == "红快" }
        // Only the name changes; flicker type 5 and speed 3 stay as stored.
        assertEquals(listOf(5, 3), listOf(effects()[0].flickerType, effects()[0].speed))
        assertEquals("红快", prefs.desginCusCheckItemName) // the edited one is the chosen one

        // Row 2 is 晨光, so deleting it leaves only 红快.
        rows.rows()[2].performLongClick()
        opened(list, CustomizeSettingActivity::class.java).findViewById<View>(R.id.delete).performClick()
        waitFor { effects().map { it.name } == listOf("红快") }
    }

    @Test
    fun reminderLightIsPickedSavedAndShownAgain() {
        val menu = Robolectric.buildActivity(LLDesignActivity::class.java).setup().get()
        menu.findViewById<View>(R.id.call_tip).performClick()
        val call = shadowOf(menu).nextStartedActivity
        menu.findViewById<View>(R.id.message_tip).performClick()
        val message = shadowOf(menu).nextStartedActivity
        // The call row starts the page with type 2 and the message row with type 1.
        assertEquals(listOf<Any?>(2, "来电提醒", 1, "来信提醒"), listOf(call.getIntExtra("type", 0),
            call.getStringExtra("name"), message.getIntExtra("type", 0), message.getStringExtra("name")))

        assertEquals(listOf(BlinkSettingsActivity::class.java.name), listOf(call, message).map { it.component!!.className }.distinct())
        val page = Robolectric.buildActivity(BlinkSettingsActivity::class.java, message).setup().get()
        assertEquals("来信提醒", page.findViewById<TextView>(R.id.top_title).text)
        val ids = listOf(R.id.default_red_fast_img, R.id.default_red_slowly_img, R.id.default_blue_fast_img,
            R.id.default_blue_slowly_img, R.id.default_green_fast_img, R.id.default_green_slowly_img)
        val boxes = ids.map { page.findViewById<CheckBox>(it) }
        // The boxes act as a single choice: checking box 0 after box 3 leaves only red fast
        // checked.
        boxes[3].performClick()
        boxes[0].performClick()
        val redFastOnly = listOf(true, false, false, false, false, false)
        assertEquals(redFastOnly, boxes.map { it.isChecked })
        page.findViewById<View>(R.id.default_confirm).performClick()
        assertTrue(page.isFinishing)
        val sp = app.getSharedPreferences("tqlanyard", Context.MODE_PRIVATE)
        // Each default is the opposite of the expected value, so a key that was never written
        // makes the check fail.
        assertEquals(redFastOnly, listOf("redFast", "redSlowly", "blueFast", "blueSlowly", "greenFast", "greenSlowly")
            .map { sp.getBoolean(it, !it.startsWith("redF")) })
        waitFor { records().isNotEmpty() }
        val saved = records().single()
        // Message type 1 is stored as tip type 1, and red fast as flicker type 5 with speed 1.
        assertEquals(listOf<Any>(1, 5, 1, true), listOf(saved.flickerTipType, saved.flickerType, saved.speed, saved.isFlicker))

        // Reopening with the same intent restores red fast from the stored record.
        val again = Robolectric.buildActivity(BlinkSettingsActivity::class.java, message).setup().get()
        waitFor { again.findViewById<CheckBox>(R.id.default_red_fast_img).isChecked }
        val host = again.supportFragmentManager.findFragmentById(R.id.blink_nav_fragment)!!.childFragmentManager
        var shown: Fragment = host.primaryNavigationFragment ?: host.fragments.single()
        // Each radio tap replaces the shown child with a new DefaultFragment instance.
        for (radio in listOf(R.id.cus_radio, R.id.default_radio)) {
            again.findViewById<View>(radio).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val now = host.fragments.single()
            assertTrue(now is DefaultFragment)
            assertNotSame(shown, now)
            shown = now
        }
    }

    @Test
    fun callReminderKeepsOneRecordAndShowsIt() {
        // Call type 2 is stored as tip type 3; green slow is flicker type 7 and blue fast type 6.
        val call = Intent(app, BlinkSettingsActivity::class.java).putExtra("type", 2).putExtra("name", "来电提醒")
        for ((box, colour) in listOf(R.id.default_green_slowly_img to 7, R.id.default_blue_fast_img to 6)) {
            val page = Robolectric.buildActivity(BlinkSettingsActivity::class.java, call).setup().get()
            // The second pass waits until the saved green-slow choice has loaded before picking
            // blue fast.
            if (colour == 6) waitFor { page.findViewById<CheckBox>(R.id.default_green_slowly_img).isChecked }
            page.findViewById<View>(box).performClick()
            page.findViewById<View>(R.id.default_confirm).performClick()
            waitFor { records().any { it.flickerType == colour } }
        }
        // The second save replaces the first, so one record holds the last choice.
        val saved = records().single()
        assertEquals(listOf<Any>(3, 6, 1), listOf(saved.flickerTipType, saved.flickerType, saved.speed))
    }

    @Test
    fun messageNotificationFlashesTheBand() {
        NotifyService.notifyListener = null
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        val band = connectBand()
        val service = Robolectric.buildService(NotifyService::class.java).create().get()
        // A message-category notification posted under the app's own package.
        val notification = NotificationCompat.Builder(app, "chat").setCategory(Notification.CATEGORY_MESSAGE).build()
        @Suppress("DEPRECATION")
        val posted = StatusBarNotification(app.packageName, app.packageName, 1, null, 0, 0, 0, notification,
            Process.myUserHandle(), 0L)

        store(CustomizeDesignModel(1, false, 0, 6, true, 0, "", false)) // default: blue, slow
        service.onNotificationPosted(posted)
        // The reminder record with first argument 1 leads the service to send an 07 frame.
        assertEquals("07000601", band.await("07"))

        store(CustomizeDesignModel(2, true, 4, 3, true, 0, "", false)) // custom: red and green, speed 4
        // After a record with first argument 2 is stored, the same notification sends an 08 frame
        // instead.
        service.onNotificationPosted(posted)
        assertEquals("08000300010004", band.await("08"))
    }
}
