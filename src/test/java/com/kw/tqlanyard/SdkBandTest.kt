package com.kw.tqlanyard

import com.obvabex.sdk.gatt.listener.OnDeviceEventListener
import com.obvabex.sdk.manager.KwManager
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkBandTest : AppTest() {
    @Test
    fun commandsReachTheBandAndReadingsComeBack() {
        val band = connectBand()
        val kw = KwManager.getInstance(RuntimeEnvironment.getApplication())
        val heard = mutableListOf<String>()
        kw.registerOnDeviceEventListener(object : OnDeviceEventListener {
            override fun onHeartRate(hr: Int, recv: Int) { heard += "hr $hr $recv" }
            override fun onSpoRate(so: Int, recv: Int) {}
            override fun onDeviceVersion(ver: ByteArray) {}
            override fun onDeviceClick() {}
            override fun onDeviceDoubleClick() {}
            override fun onDeviceLongClick() {}
            override fun onDesignData(c: Int, a: Boolean, b: Boolean, d: Int, e: Int, f: Boolean) {}
        })
        kw.sendCommand(1, 0, 0, 0)
        assertEquals("01", band.nextCommand(3000)!!.hex())
        band.heartRate(72, 6)
        waitFor { heard.isNotEmpty() }
        assertEquals("hr 72 6", heard[0])
    }

    @Test
    fun connectingAgreesTheLargerMtuAndTheDeviceSerializes() {
        val band = connectBand()
        waitFor { band.mtu() == 140 }
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(
            KwManager.getInstance(RuntimeEnvironment.getApplication()).getDevicesByMac(band.device.address))
    }
}
