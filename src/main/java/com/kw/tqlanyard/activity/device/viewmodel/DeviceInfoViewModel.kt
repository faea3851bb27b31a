/*
 * Wraps a DeviceInfoDao for screens. Reads return the DAO's LiveData unchanged. Each write (add,
 * update, delete) starts its own background thread so the DAO call stays off the caller's thread.
 * Because every write gets a separate thread, two writes issued back to back have no guaranteed
 * order.
 */
package com.kw.tqlanyard.activity.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.obvabex.sdk.gatt.KwBluetoothDevice
import com.kw.tqlanyard.db.dao.DeviceInfoDao
import com.kw.tqlanyard.db.model.DeviceInfoModel

import kotlin.concurrent.thread

class DeviceInfoViewModel(private val deviceInfoDao: DeviceInfoDao) : ViewModel() {


    //根据mac地址获取设备数据
    fun getDeviceByMac(mac:String): LiveData<DeviceInfoModel> {
        return deviceInfoDao.getByMac(mac)
    }
    //根据mac 地址不相等来获取设备数据
    fun getDeviceNotequalByMac(mac: String): LiveData<List<DeviceInfoModel>> {
        return deviceInfoDao.getDeviceNotequalByMac(mac)
    }

    //添加设备
    fun add(device: KwBluetoothDevice) {
        thread {
            // Builds the row from the scanned device's name and MAC, with the second and fourth
            // fields fixed at 0 and false.
            deviceInfoDao.addDevice(DeviceInfoModel(device.remoteDeviceName, 0, device.macAddress,false))
        }
    }
    //添加设备
    fun add(device: DeviceInfoModel) {
        thread {
            deviceInfoDao.addDevice(device)
        }
    }
    //获取所有设备
    fun getDeviceAll(): LiveData<List<DeviceInfoModel>> {
        return deviceInfoDao.all()
    }

    fun update(model: DeviceInfoModel) {
        thread {
            deviceInfoDao.update(model)
        }
    }

    fun getBondDevice(): LiveData<List<DeviceInfoModel>> {
        return deviceInfoDao.getDeviceByBond()
    }

    fun deleteDevice(macAddress: String) {
        thread {
            deviceInfoDao.delete(macAddress)
        }
    }

}
