/*
 * Tests of app start and navigation. They cover the keep-alive service's notification, the splash
 * permission flow and its timed move to Home, and Home opening the scan screen. They also cover
 * switching Home's tabs, restarting the vibration timer, and opening each function tile and
 * personal row. started() drains the shadow's started intents, drops those without a component and
 * returns them oldest first. Each step therefore calls it to see only the intents that the step
 * caused. open() builds the target screen from that intent and checks that it reaches RESUMED, the
 * way Android would bring it up.
 */
package com.kw.tqlanyard

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.kw.tqlanyard.activity.device.BondDeviceListActivity
import com.kw.tqlanyard.activity.device.ScanDeviceActivity
import com.kw.tqlanyard.activity.family.FamilyListActivity
import com.kw.tqlanyard.activity.functionsetting.FunctionKeyActivity
import com.kw.tqlanyard.activity.heath.HealthRecordsActivity
import com.kw.tqlanyard.activity.heath.HeathActivity
import com.kw.tqlanyard.activity.home.HomeActivity
import com.kw.tqlanyard.activity.home.fragment.FunctionFragment
import com.kw.tqlanyard.activity.home.fragment.MineFragment
import com.kw.tqlanyard.activity.lldesign.DesignSettingListActivity
import com.kw.tqlanyard.activity.splash.SplashActivity
import com.kw.tqlanyard.activity.touchcall.TouchCallActivity
import com.kw.tqlanyard.activity.tutorial.TutorialActivity
import com.kw.tqlanyard.activity.userinfo.UserInfoActivity
import com.kw.tqlanyard.keeplive.KeepLiveForegroundService
import com.kw.tqlanyard.utils.SharedPreferencesUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartHomeTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    /** The screens the app has started since the last call, oldest first (not the permission requests). */
    private fun started() =
        generateSequence { shadowOf(app).nextStartedActivity }.filter { it.component != null }.toList().asReversed()

    /** Follows an intent the app started, as Android would: the screen comes up and reaches onResume. */
    private fun open(intent: Intent): Activity {
        // The screen class is loaded by the name in the intent's component, so the same helper can
        // follow any screen the app starts.
        val a = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        // Fails when a screen finishes or stalls during setup instead of coming up.
        assertTrue((a as AppCompatActivity).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
        return a
    }

    private fun home(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Discards the intents Home starts on its own, such as the scan screen, so later
        // started().single() calls see only a click's intent.
        started()
        return home
    }

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        // Idling runs any work the click posted before the test checks the started intents.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun appNotifiesThenSplashAsksWaitsAndOpensHomeWithScan() {
        // The App starts this service when it is created, before any activity.
        val service = shadowOf(app).nextStartedService
        assertEquals(KeepLiveForegroundService::class.java.name, service.component!!.className)
        Robolectric.buildService(KeepLiveForegroundService::class.java, service).create()
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("幻彩智连", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("运行中", n.extras.getString(Notification.EXTRA_TEXT))

        val denied = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val asked = shadowOf(denied).lastRequestedPermission
        assertEquals(100, asked.requestCode)
        assertTrue(asked.requestedPermissions.toList().containsAll(listOf(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)))
        // Denying all four permissions finishes the splash screen.
        denied.onRequestPermissionsResult(100, asked.requestedPermissions, IntArray(4) { PackageManager.PERMISSION_DENIED })
        assertTrue(denied.isFinishing)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(1, splash.findViewById<ViewPager2>(R.id.viewpager).adapter!!.itemCount)
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        splash.onRequestPermissionsResult(100, asked.requestedPermissions, IntArray(4) { PackageManager.PERMISSION_GRANTED })
        // At 1900 ms nothing has started yet; by 2000 ms Home has, so the move to Home waits about
        // two seconds after the grant.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertTrue(started().isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val toHome = started().single()
        assertEquals(HomeActivity::class.java.name, toHome.component!!.className)
        assertTrue(splash.isFinishing)

        open(toHome)
        // With no device on record, Home opens the scan screen right away.
        val scan = started().single()
        assertEquals(ScanDeviceActivity::class.java.name, scan.component!!.className)
        assertEquals("设备连接", open(scan).findViewById<TextView>(R.id.top_title).text)
    }

    @Test
    fun bottomButtonsSwitchTabs() {
        val home = home()
        // A lambda, so each call re-reads the fragment list; MineFragment is added only at the
        // first switch to its tab.
        val fragments = { home.supportFragmentManager.fragments }
        val function = fragments().single() as FunctionFragment
        assertTrue(function.isVisible)
        click(home, R.id.mine)
        val mine = fragments().single { it is MineFragment }
        assertTrue(mine.isVisible)
        assertFalse(function.isVisible)
        click(home, R.id.function)
        assertTrue(function.isVisible)
        assertFalse(mine.isVisible)
    }

    @Test
    fun vibrationTimerCountsAgainAfterAnEarlierRunEnded() {
        val home = home()
        home.fingerpressTime = 30 // where an earlier 30 s run stopped
        home.startFingerPressScheduled()
        // Passes only once a tick has moved the count strictly between 0 and 30. A timer that
        // stayed at its earlier stopped value of 30 would fail.
        waitFor { home.fingerpressTime in 1..29 }
    }

    @Test
    fun functionTilesOpenTheirScreens() {
        val home = home()
        val tiles = listOf(
            R.id.function_set_layout to FunctionKeyActivity::class.java,
            R.id.heart_check_layout to HeathActivity::class.java,
            R.id.touch_call_layout to TouchCallActivity::class.java,
            R.id.ll_design to DesignSettingListActivity::class.java,
            R.id.oxy_blood to HeathActivity::class.java,
            R.id.use_tutorial to TutorialActivity::class.java
        )
        for ((id, screen) in tiles) {
            click(home, id)
            val intent = started().single()
            assertEquals(screen.name, intent.component!!.className)
            // Two tiles open HeathActivity, and its type extra tells them apart: 1 for
            // heart_check_layout, 2 for oxy_blood.
            if (screen == HeathActivity::class.java)
                assertEquals(if (id == R.id.heart_check_layout) 1 else 2, intent.getIntExtra("type", 0))
            // Each started screen is also opened, to check that it comes up resumed.
            open(intent)
        }
    }

    @Test
    fun personalTabShowsStoredNameAndOpensRows() {
        // Values stored before Home is built, which the personal tab then reads.
        SharedPreferencesUtils(app).apply { username = "小李"; account = "li2024" }
        val home = home()
        click(home, R.id.mine)
        assertEquals("小李", home.findViewById<TextView>(R.id.name).text)
        assertEquals("li2024", home.findViewById<TextView>(R.id.account).text)
        val rows = listOf(
            R.id.device_layout to BondDeviceListActivity::class.java,
            R.id.famliy_layout to FamilyListActivity::class.java,
            R.id.healthy_layout to HealthRecordsActivity::class.java,
            R.id.head_img to UserInfoActivity::class.java
        )
        // head_img opens UserInfoActivity, so the profile image is checked along with the list
        // rows.
        for ((id, screen) in rows) {
            click(home, id)
            val intent = started().single()
            assertEquals(screen.name, intent.component!!.className)
            open(intent)
        }
    }
}
