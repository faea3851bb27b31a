package com.kw.tqlanyard.service.notify

import android.app.Notification
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

/**
 * Notification listener (the user grants it notification access). Each posted and removed
 * notification goes to notifyListener, first as itself and then as its type.
 */
class NotifyService : NotificationListenerService() {

    companion object {
        /**
         * 接收通知的界面（首页），不设则通知被忽略
         */
        var notifyListener: NotifyListener? = null

        private const val TYPE_MESSAGE = 1
        private const val TYPE_CALL = 2
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        notifyListener?.onReceiveMessage(sbn)
        notifyListener?.onReceiveMessage(typeOf(sbn))
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        notifyListener?.onRemovedMessage(sbn)
        notifyListener?.onRemovedMessage(typeOf(sbn))
    }

    // 来电通知的类别是 CATEGORY_CALL，其余都算消息
    private fun typeOf(sbn: StatusBarNotification): Int =
        if (sbn.notification.category == Notification.CATEGORY_CALL) TYPE_CALL else TYPE_MESSAGE
}
