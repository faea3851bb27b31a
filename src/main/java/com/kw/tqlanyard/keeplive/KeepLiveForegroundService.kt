/*
 * Runs the foreground service that KeepLive.startWork launches. onCreate reads the notification
 * settings and callbacks that startWork stores before it starts the service, so these lateinit
 * values must be set first or the read throws. The notification's tap intent targets this same
 * service, so a tap arrives in onStartCommand and is passed to the click listener.
 */
package com.kw.tqlanyard.keeplive

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * The keep-alive foreground service: posts KeepLive's notification, reports onWorking once it runs
 * and onStop when it is destroyed. A tap on the notification comes back here as ACTION_CLICK.
 */
class KeepLiveForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val config = KeepLive.foregroundNotification
        // 8.0 起通知必须属于一个渠道；更低版本这里什么都不做
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName("后台运行")
                .build()
        )
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and replaces its
        // extras on each onCreate. FLAG_IMMUTABLE stops the receiver from changing the intent.
        val click = PendingIntent.getService(
            this, 0,
            Intent(this, KeepLiveForegroundService::class.java).setAction(ACTION_CLICK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(config.title)
            .setContentText(config.description)
            .setSmallIcon(config.iconRes)
            .setContentIntent(click)
            .setOngoing(true)
            .build()
        // After ContextCompat.startForegroundService, the system expects startForeground promptly,
        // so it runs in onCreate before the onWorking callback.
        startForeground(NOTIFICATION_ID, notification)
        KeepLive.keepLiveService.onWorking()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only a tap carries ACTION_CLICK. A plain start, or the null intent of a sticky restart,
        // skips the listener.
        if (intent != null && intent.action == ACTION_CLICK) {
            KeepLive.foregroundNotification.clickListener(this, intent)
        }
        // 被杀后由系统重新拉起
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        KeepLive.keepLiveService.onStop()
    }

    private companion object {
        const val CHANNEL_ID = "keep_live"
        /**
         * The same id is used on every startForeground call, so the notification is replaced
         * rather than duplicated.
         */
        const val NOTIFICATION_ID = 1001
        const val ACTION_CLICK = "com.kw.tqlanyard.keeplive.CLICK"
    }
}
