/*
 * Robolectric tests of the band SDK's KwManager and KwDevice against a BandStandIn. They cover
 * commands and heart-rate readings, MTU agreement, serializing a device, the status sequence when
 * a pending connection is closed, a KwDevice restored from a Parcel, and a refused information
 * read. HeartRates records the readings as strings in a CopyOnWriteArrayList, because the SDK
 * delivers them from its own threads while the test reads the list.
 */
package com.kw.tqlanyard

import android.os.Parcel
import com.obvabex.sdk.gatt.KwDevice
import com.obvabex.sdk.gatt.listener.OnDeviceEventListener
import com.obvabex.sdk.manager.KwManager
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.band.BandStandIn

@RunWith(RobolectricTestRunner::class)
class SdkBandTest : AppTest() {
    /** The heart-rate readings the SDK hands on from now on. */
    private fun heartRates() = HeartRates().also {
        // Registered only after the band is connected, so the list holds only the readings that
        // arrive from then on.
        KwManager.getInstance(RuntimeEnvironment.getApplication()).registerOnDeviceEventListener(it)
    }.heard

    @Test
    fun commandsReachTheBandAndReadingsComeBack() {
        val band = connectBand()
        val heard = heartRates()
        KwManager.getInstance(RuntimeEnvironment.getApplication()).sendCommand(1, 0, 0, 0)
        // Command 1 with zero arguments reaches the band as the single byte 01.
        assertEquals("01", band.nextCommand(3000)!!.hex())
        band.heartRate(72, 6)
        waitFor { heard.isNotEmpty() }
        assertEquals("hr 72 6", heard[0])
    }

    @Test
    fun connectingAgreesTheLargerMtuAndTheDeviceSerializes() {
        val band = connectBand()
        // After connecting, the band reports an agreed MTU of 140.
        waitFor { band.mtu() == 140 }
        // writeObject throws if the device, or anything it holds, cannot be serialized, so
        // completing the write is the check.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(
            KwManager.getInstance(RuntimeEnvironment.getApplication()).getDevicesByMac(band.device.address))
    }

    @Test
    fun closingAPendingConnectionDropsItsLink() {
        grantBluetooth()
        val band = BandStandIn("A4:C1:38:00:10:01")
        val kw = KwManager.getInstance(RuntimeEnvironment.getApplication())
        val statuses = CopyOnWriteArrayList<Int>()
        kw.registerRemoteDeviceConnectStatusListener { status, _ ->
            statuses += status
            // Closes the connection only on the very first status, when the list is exactly [1];
            // the later statuses then run without interruption.
            if (statuses == listOf(1)) kw.closeAllDevices() // while the first connect is pending
        }
        kw.requestGattConnect(band.device)
        waitFor { 0 in statuses }
        kw.requestGattConnect(band.device)
        waitFor { 5 in statuses }
        // The first attempt goes 1 then 0 after the close, and the second attempt runs through 1
        // to 5.
        assertEquals(listOf(1, 0, 1, 2, 3, 4, 5), statuses)
    }

    @Test
    fun aDeviceRestoredFromAParcelConnectsAndHearsTheBand() {
        grantBluetooth()
        val band = BandStandIn("A4:C1:38:00:10:01")
        val parcel = Parcel.obtain()
        // The name, address and int are written in the order that CREATOR reads them back.
        parcel.writeString("Txay101"); parcel.writeString(band.device.address); parcel.writeInt(0)
        // Rewinds the parcel so that createFromParcel reads from the start.
        parcel.setDataPosition(0)
        val device = KwDevice.CREATOR.createFromParcel(parcel)
        val rates = HeartRates()
        device.registerOnDeviceEventListener(rates)
        device.requestConnectGatt(RuntimeEnvironment.getApplication(), band.device)
        waitFor { band.isConnected }
        band.heartRate(72, 6)
        waitFor { rates.heard.isNotEmpty() }
        device.closeGatt()
    }

    @Test
    fun aRefusedInfoReadLetsTheNextReadAndTheReadingsThrough() {
        // The band refuses the PnP information read. Both readings must still arrive, so the
        // refusal does not stop what follows.
        val band = connectBand(band = BandStandIn("A4:C1:38:00:10:01").apply { refusePnpRead() })
        val heard = heartRates()
        band.heartRate(72, 6)
        band.heartRate(73, 6)
        waitFor { heard.size == 2 }
    }

    /** Keeps the band's heart-rate readings as "hr rate status". */
    private class HeartRates : OnDeviceEventListener {
        val heard = CopyOnWriteArrayList<String>()
        override fun onHeartRate(hr: Int, recv: Int) { heard += "hr $hr $recv" }
        override fun onSpoRate(so: Int, recv: Int) {}
        override fun onDeviceVersion(ver: ByteArray) {}
        override fun onDeviceClick() {}
        override fun onDeviceDoubleClick() {}
        override fun onDeviceLongClick() {}
        override fun onDesignData(c: Int, a: Boolean, b: Boolean, d: Int, e: Int, f: Boolean) {}
    }
}
