/*
 * Checks that a device row written through the DeviceInfoDao from Koin can be read back by MAC
 * address with the same name and state.
 */
package com.kw.tqlanyard

import com.kw.tqlanyard.db.dao.DeviceInfoDao
import com.kw.tqlanyard.db.model.DeviceInfoModel
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest : AppTest() {
    @Test
    fun storedDeviceIsReadBack() {
        val dao: DeviceInfoDao = get(DeviceInfoDao::class.java)
        // The write runs on its own thread and is joined, so the row exists before the read.
        thread { dao.addDevice(DeviceInfoModel("Txay101", 0, "00:11:22:33:44:55", false)) }.join()
        val row = dao.getByMac("00:11:22:33:44:55").await()!!
        assertEquals("Txay101", row.deviceName)
        assertEquals(0, row.state)
    }
}
