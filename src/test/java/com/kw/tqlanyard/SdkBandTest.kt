package com.kw.tqlanyard

import com.obvabex.sdk.gatt.listener.OnDeviceEventListener
import com.obvabex.sdk.manager.KwManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.band.BandStandIn

@RunWith(RobolectricTestRunner::class)
class SdkBandTest : AppTest() {
    /** The heart-rate readings the SDK hands on from now on. */
    private fun heartRates(): List<String> {
        val heard = mutableListOf<String>()
        KwManager.getInstance(RuntimeEnvironment.getApplication()).registerOnDeviceEventListener(object : OnDeviceEventListener {
            override fun onHeartRate(hr: Int, recv: Int) { heard += "hr $hr $recv" }
            override fun onSpoRate(so: Int, recv: Int) {}
            override fun onDeviceVersion(ver: ByteArray) {}
            override fun onDeviceClick() {}
            override fun onDeviceDoubleClick() {}
            override fun onDeviceLongClick() {}
            override fun onDesignData(c: Int, a: Boolean, b: Boolean, d: Int, e: Int, f: Boolean) {}
        })
        return heard
    }

    @Test
    fun commandsReachTheBandAndReadingsComeBack() {
        val band = connectBand()
        val heard = heartRates()
        KwManager.getInstance(RuntimeEnvironment.getApplication()).sendCommand(1, 0, 0, 0)
        assertEquals("01", band.nextCommand(3000)!!.hex())
        band.heartRate(72, 6)
        waitFor { heard.isNotEmpty() }
        assertEquals("hr 72 6", heard[0])
    }

    @Test
    fun aRefusedInfoReadLetsTheNextReadAndTheReadingsThrough() {
        val band = connectBand(band = BandStandIn("A4:C1:38:00:10:01").apply { refusePnpRead() })
        val heard = heartRates()
        band.heartRate(72, 6)
        band.heartRate(73, 6)
        waitFor { heard.size == 2 }
    }
}
