/*
 * Robolectric tests for the function-key settings, with helpers shared by both test classes in
 * SettingScreens. Each test seeds preferences and the family database, builds FunctionKeyActivity,
 * taps a row and follows the started intent into a child setting screen with opened. It then picks
 * a row, saves, and checks the stored preference and the labels the key screen shows after it is
 * paused and resumed. The double-click toggle is checked against the frame BandStandIn receives,
 * read with await.
 */
package com.kw.tqlanyard

import android.app.Activity
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.kw.tqlanyard.activity.functionsetting.ClickSettingActivity
import com.kw.tqlanyard.activity.functionsetting.DoubleClickSettingActivity
import com.kw.tqlanyard.activity.functionsetting.FunctionKeyActivity
import com.kw.tqlanyard.activity.functionsetting.LongClickSettingActivity
import com.kw.tqlanyard.db.dao.FamilyDao
import com.kw.tqlanyard.db.model.FamilyModel
import com.kw.tqlanyard.utils.SharedPreferencesUtils
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.band.BandStandIn

/** Helpers shared by the key and light setting tests. */
abstract class SettingScreens : AppTest() {
    /** The rows a RecyclerView shows, laid out tall enough for all of them. */
    protected fun RecyclerView.rows(): List<View> {
        // A fixed 1080 by 5000 size is measured and laid out so the RecyclerView binds a child for
        // every row; before layout it has no children, and a short height would bind only the rows
        // that fit.
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 5000)
        // Children come back in layout order, so index n is adapter row n while the list is not
        // scrolled.
        return (0 until childCount).map { getChildAt(it) }
    }

    protected fun RecyclerView.names() = rows().map { it.findViewById<TextView>(R.id.name).text.toString() }
    /**
     * Gives -1 when no row view is selected.
     */
    protected fun RecyclerView.selected() = rows().indexOfFirst { it.isSelected }

    /** The screen [from] started, checked to be [cls], set up from its intent. */
    protected fun <T : Activity> opened(from: Activity, cls: Class<T>): T {
        // Takes the intent off the shadow's queue, so each call checks the next start; the screen
        // is built from that same intent so its extras reach it.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The next frame of [type] (hex of its first byte) the band receives, main looper running. */
    protected fun BandStandIn.await(type: String): String {
        var got: String? = null
        // Each poll keeps a command only if its hex begins with type; one with another prefix is
        // passed over and not returned by this call.
        waitFor { got = nextCommand(0)?.hex()?.takeIf { it.startsWith(type) }; got != null }
        return got!!
    }

    /**
     * A new SharedPreferencesUtils is built on every access.
     */
    protected val prefs get() = SharedPreferencesUtils(RuntimeEnvironment.getApplication())

    /** The messages of the tips shown so far. */
    protected fun tips() = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
        .map { it.view!!.findViewById<TextView>(R.id.custom_toast_description).text.toString() }
}

@RunWith(RobolectricTestRunner::class)
class KeySettingTest : SettingScreens() {
    /**
     * Read from resources on every access; black marks a key that is set, red one that is 禁用.
     */
    private val red get() = ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.red)
    private val black get() = ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.black)

    @Test
    fun keySettingsAreShownChosenAndSent() {
        // The contact is stored on another thread and joined, so it is in the database before the
        // key screen loads its list.
        thread { get<FamilyDao>(FamilyDao::class.java).addFamily(FamilyModel("张三", "13800000000", 0, "妈妈", false)) }.join()
        // Index 3 is 血氧检测 in the click list, and in the long-click list the first contact after
        // 禁用, 110 and 120.
        prefs.clickSettingItem = 3
        prefs.longClickSettingItem = 3
        val keys = Robolectric.buildActivity(FunctionKeyActivity::class.java).setup()
        val b = keys.get().binding!!
        // The long-click label, relation then name, appears only once the family list has loaded.
        waitFor { b.longclickName.text == "妈妈-张三" }
        assertEquals("血氧检测", b.name.text)
        assertEquals(listOf(black, black), listOf(b.name.currentTextColor, b.longclickName.currentTextColor))

        b.clickLayout.performClick()
        val click = opened(keys.get(), ClickSettingActivity::class.java)
        val clickRows = click.findViewById<RecyclerView>(R.id.click_recyclerview)
        assertEquals(listOf("禁用", "心率检测", "心率报告", "血氧检测", "血氧报告"), clickRows.names())
        assertEquals(3, clickRows.selected())
        // Row 1 is 心率检测, so saving stores 1.
        clickRows.rows()[1].performClick()
        click.findViewById<View>(R.id.save_clicksetting).performClick()
        assertEquals(1, prefs.clickSettingItem)

        b.longclickLayout.performClick()
        val long = opened(keys.get(), LongClickSettingActivity::class.java)
        val longRows = long.findViewById<RecyclerView>(R.id.longclick_recyclerview)
        assertEquals(listOf("禁用", "110", "120", "张三"), longRows.names())
        assertEquals(3, longRows.selected())
        longRows.rows()[1].performClick()
        long.findViewById<View>(R.id.save).performClick()
        assertEquals(1, prefs.longClickSettingItem)
        assertTrue(click.isFinishing && long.isFinishing)

        // Pausing and resuming makes the key screen show the newly saved choices; long-click index
        // 1 then reads 报警-110.
        keys.pause().resume()
        assertEquals("心率检测", b.name.text)
        assertEquals("报警-110", b.longclickName.text)

        val band = connectBand()
        // Each pass opens the double-click screen afresh: the open row stores true and sends
        // 0A0001, the close row stores false and sends 0A0000, and either tap finishes the screen.
        for ((row, on, frame) in listOf(Triple(R.id.open_layout, true, "0A0001"), Triple(R.id.close_layout, false, "0A0000"))) {
            b.doubleclickLayout.performClick()
            val double = opened(keys.get(), DoubleClickSettingActivity::class.java)
            double.findViewById<View>(row).performClick()
            assertEquals(on, prefs.doubleClickisOpen)
            assertEquals(frame, band.await("0A"))
            assertTrue(double.isFinishing)
        }
    }

    @Test
    fun offOutOfRangeAndUntappedSettingsFallBack() {
        prefs.clickSettingItem = 0
        prefs.longClickSettingItem = 5 // past 禁用, 110, 120 with no contacts
        val keys = Robolectric.buildActivity(FunctionKeyActivity::class.java).setup()
        val b = keys.get().binding!!
        b.longclickLayout.performClick() // before the family list has loaded: opens nothing yet
        assertNull(shadowOf(keys.get()).nextStartedActivity)
        waitFor { keys.get().longClickList.isNotEmpty() }
        // Click 0 and the out-of-range long-click 5 both show 禁用 in red, and the stored long-click
        // value is reset to 0.
        assertEquals(listOf("禁用", "禁用"), listOf(b.name.text, b.longclickName.text))
        assertEquals(listOf(red, red), listOf(b.name.currentTextColor, b.longclickName.currentTextColor))
        assertEquals(View.GONE, b.openClick.visibility)
        assertEquals(0, prefs.longClickSettingItem)

        // Set past the range again to check that the long-click screen itself falls back to row 0
        // and stores 0.
        prefs.longClickSettingItem = 5
        b.longclickLayout.performClick()
        val long = opened(keys.get(), LongClickSettingActivity::class.java)
        assertEquals(0, long.findViewById<RecyclerView>(R.id.longclick_recyclerview).selected())
        assertEquals(0, prefs.longClickSettingItem)

        // Saving without a tap keeps the stored click setting, and the key screen still shows it.
        prefs.clickSettingItem = 2
        b.clickLayout.performClick()
        opened(keys.get(), ClickSettingActivity::class.java).findViewById<View>(R.id.save_clicksetting).performClick()
        assertEquals(2, prefs.clickSettingItem)
        keys.pause().resume()
        // Stored index 2 is 心率报告.
        assertEquals("心率报告", b.name.text)
    }
}
