package com.kw.tqlanyard

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.obvabex.sdk.gatt.KwBluetoothDevice
import com.obvabex.sdk.gatt.listener.OnDeviceGattConnectStatusListener
import com.obvabex.sdk.manager.KwManager
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.band.BandStandIn

/** Runs the main looper until [done] holds, for up to [ms] of real time. */
fun waitFor(ms: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** The LiveData's first value, observed on the main looper. */
fun <T> LiveData<T>.await(): T? {
    var got = false
    var value: T? = null
    observeForever { value = it; got = true }
    waitFor { got }
    return value
}

/** Each test starts a fresh App; the app's process-wide singletons go with the old one. */
open class AppTest {
    @After
    fun tearDownApp() {
        KwManager.getInstance(RuntimeEnvironment.getApplication()).destroy()
        stopKoin()
    }
}

/** Frames as hex, as the codec's frame table in stubs/native writes them. */
fun ByteArray.hex() = joinToString("") { "%02X".format(it) }

/** Lets the app scan and connect: location and the Bluetooth runtime permissions. */
fun grantBluetooth() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
    Manifest.permission.BLUETOOTH_CONNECT
)

/** The band stand-in connected through the app's SDK and added to KwManager, as a status 5 does at home. */
fun connectBand(address: String = "A4:C1:38:00:10:01", band: BandStandIn = BandStandIn(address)): BandStandIn {
    grantBluetooth()
    val kw = KwManager.getInstance(RuntimeEnvironment.getApplication())
    var device: KwBluetoothDevice? = null
    val listener = OnDeviceGattConnectStatusListener { status, d -> if (status == 5) device = d }
    kw.registerRemoteDeviceConnectStatusListener(listener)
    kw.requestGattConnect(band.device)
    waitFor { device != null }
    kw.unregisterRemoteDeviceConnectStatusListener(listener)
    kw.addKwBluetoothDevice(device)
    band.nextCommand(3000) // the version request the SDK sends on connect
    return band
}

/** The message of the latest MotionToast tip. */
fun tip() = ShadowToast.getLatestToast()?.view
    ?.findViewById<TextView>(R.id.custom_toast_description)?.text?.toString()

fun Activity.click(id: Int) = findViewById<View>(id).performClick()
fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
