/*
 * A process-wide device list that any screen can read or change.
 */
package com.kw.tqlanyard.utils

import android.bluetooth.BluetoothDevice

/**
 * 系统已配对且处于连接状态的手环，进程内共享；SplashActivity 启动时清空。
 */
object MyListHolder {
    val myList: MutableList<BluetoothDevice> = ArrayList()
}
