package com.kw.tqlanyard

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.band.BandStandIn

/**
 * The start (not a test: surefire's default patterns skip this name; the README runs it by name).
 * Robolectric creates the manifest's App; this starts what it asks for, then the launcher activity
 * with its permissions granted, and follows every activity the app opens, printing the texts shown.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        println("App ${app.javaClass.name}")
        shadowOf(app).nextStartedService?.let { service ->
            Robolectric.buildService(Class.forName(service.component!!.className) as Class<android.app.Service>, service)
                .create().startCommand(0, 1)
            val nm = app.getSystemService(NotificationManager::class.java)
            shadowOf(nm).allNotifications.forEach {
                println("  notification: ${it.extras.getString(Notification.EXTRA_TITLE)} / ${it.extras.getString(Notification.EXTRA_TEXT)}")
            }
        }
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*info.requestedPermissions!!)
        BandStandIn("A4:C1:38:00:10:01").advertise()

        val opened = ArrayDeque(listOf(app.packageManager.getLaunchIntentForPackage(app.packageName)!!))
        while (opened.isNotEmpty()) {
            val next = opened.removeFirst()
            if (next.component?.packageName == app.packageName) {
                val activity = Robolectric.buildActivity(
                    Class.forName(next.component!!.className) as Class<Activity>, next
                ).setup().get()
                println("Activity ${activity.javaClass.simpleName}")
                texts(activity.window.decorView)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            } else {
                println("Outside the app: ${next.action}")
            }
            // Robolectric hands the started intents back newest first
            opened += generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
        }
    }

    private fun texts(v: View) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotBlank()) println("  ${v.text.toString().replace("\n", " ")}")
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i))
    }
}
