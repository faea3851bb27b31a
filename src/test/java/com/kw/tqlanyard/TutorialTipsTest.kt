/*
 * Robolectric checks of screens and helpers: the tutorial page, the heart-rate animation, the
 * styled tips, and BaseActivity's date and time conversions. Each test builds its activity with
 * setup(), which takes it through create, start and resume, then drives it by clicks or by idling
 * the main looper and asserts on views, animators and the latest toast. AppTest tears down the SDK
 * manager and Koin after each test, so every screen starts from fresh app state.
 */
package com.kw.tqlanyard

import android.os.Looper
import android.provider.Settings
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.heartreport.HeartRateActivity
import com.kw.tqlanyard.activity.home.HomeActivity
import com.kw.tqlanyard.activity.tutorial.TutorialActivity
import com.kw.tqlanyard.toast.MotionToastStyle
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TutorialTipsTest : AppTest() {
    @Test
    fun tutorialScrollsAndCloses() {
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        assertEquals("使用教程", tutorial.findViewById<TextView>(R.id.top_title).text)
        val text = tutorial.findViewById<TextView>(R.id.text)
        assertEquals(tutorial.getString(R.string.tutorial_text), text.text.toString())
        assertTrue(text.movementMethod is ScrollingMovementMethod)
        // canScrollVertically(1) holds only when the text is taller than its view, so this shows
        // the tutorial text overflows and the scrolling movement method has room to work.
        assertTrue(text.canScrollVertically(1))
        tutorial.findViewById<View>(R.id.back).performClick()
        assertTrue(tutorial.isFinishing)
    }

    @Test
    fun heartRateAnimationStartsAndStops() {
        // The controller is kept so the test can drive the rest of the lifecycle itself below.
        val controller = Robolectric.buildActivity(HeartRateActivity::class.java).setup()
        val screen = controller.get()
        val blood = screen.findViewById<View>(R.id.blood_atom)
        // list holds the screen's four animators; start runs each one, and stop pauses them rather
        // than ending them.
        assertEquals(4, screen.list.size)
        screen.findViewById<View>(R.id.start).performClick()
        assertNotNull(blood.animation)
        assertTrue(screen.list.all { it.isRunning })
        screen.findViewById<View>(R.id.stop).performClick()
        assertNull(blood.animation)
        assertTrue(screen.list.all { it.isPaused })
        screen.findViewById<View>(R.id.start).performClick()
        // Starting again and then destroying shows that teardown ends the animators: after destroy
        // none is started, not even the ones just resumed.
        controller.pause().stop().destroy()
        assertTrue(screen.list.none { it.isStarted })
    }

    @Test
    fun tipsShowTheirTextInTheirStyle() {
        val app = RuntimeEnvironment.getApplication()
        // With location off before HomeActivity starts, the home screen raises the location
        // warning tip at once, which the first assertion reads.
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Reads the latest toast's custom view: title, description, and the title's text colour,
        // which is how the tip's style is told apart.
        fun shown(): Triple<CharSequence, CharSequence, Int> {
            val v = ShadowToast.getLatestToast().view!!
            val title = v.findViewById<TextView>(R.id.custom_toast_text)
            return Triple(title.text, v.findViewById<TextView>(R.id.custom_toast_description).text, title.currentTextColor)
        }
        assertEquals(Triple("警告", "请打开定位", MotionToastStyle.WARNING.color), shown())

        home.showTip("未找到呼叫人信息", MotionToastStyle.ERROR)
        assertEquals(Triple("错误", "未找到呼叫人信息", MotionToastStyle.ERROR.color), shown())
        val toast = ShadowToast.getLatestToast()
        assertEquals(Toast.LENGTH_LONG, toast.duration)
        // A long tip stays up for 5000 ms of looper time here: after 4900 ms it is not yet
        // cancelled, and 100 ms more cancels it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900))
        assertFalse(shadowOf(toast).isCancelled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(shadowOf(toast).isCancelled)

        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        // With location on, a fresh home screen shows no tip; reset clears the earlier toasts so
        // that null proves it.
        ShadowToast.reset()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun periodsAndTimeRules() {
        val base = BaseActivity()
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val day = fmt.parse("2024-03-31 10:00")
        // Indices 0 to 6 from 2024-03-31 10:00, keeping the time of day: 1 goes back a week, 2 a
        // month clamped to 2024-02-29, 3 two years, 4 twenty years, 5 lands on 2021-09-30 (the
        // 31st clamped to a 30-day month), and 0 and 6 both one day.
        val back = (0..6).map { fmt.format(Date(base.getLastPeroid(it, day))) }
        assertEquals(listOf("2024-03-30 10:00", "2024-03-24 10:00", "2024-02-29 10:00", "2022-03-31 10:00",
            "2004-03-31 10:00", "2021-09-30 10:00", "2024-03-30 10:00"), back)

        // secToTime splits seconds into hours, minutes and seconds: 3725 = 3600 + 120 + 5 gives
        // 01:02:05, and hours do not wrap at 24, so 90000 gives 25:00:00. unitFormat leaves
        // negatives and two-digit values unpadded.
        assertEquals("01:02:05", base.secToTime(3725))
        assertEquals("25:00:00", base.secToTime(90000))
        assertEquals("-5", base.unitFormat(-5))
        assertEquals("10", base.unitFormat(10))
        assertEquals(3725, base.timeToSec("01:02:05"))
        assertEquals(90000, base.timeToSec(base.secToTime(90000)))
        // timeToSec needs all three colon-separated parts and numeric fields; short or non-numeric
        // input throws instead of giving a default.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { base.timeToSec("01:02") }
        assertThrows(NumberFormatException::class.java) { base.timeToSec("aa:00:00") }

        // dateStr2timeStamp reads a bare date as local midnight and dateStr2timeStamps a date with
        // an hour; a dotted, day-first date is refused with ParseException.
        assertEquals(fmt.parse("2024-03-05 00:00").time, base.dateStr2timeStamp("2024-03-05"))
        assertEquals(fmt.parse("2024-03-05 13:00").time, base.dateStr2timeStamps("2024-03-05 13"))
        assertThrows(ParseException::class.java) { base.dateStr2timeStamp("05.03.2024") }
    }
}
