package com.kw.tqlanyard.service.notify

import android.service.notification.StatusBarNotification

/**
 * Receives what NotifyService sees. The Int forms carry the notification's type: 1 a message,
 * 2 a call, as the reminder lights number them.
 */
interface NotifyListener {
    fun onReceiveMessage(sbn: StatusBarNotification)

    fun onReceiveMessage(type: Int)

    fun onRemovedMessage(sbn: StatusBarNotification)

    fun onRemovedMessage(type: Int)
}
