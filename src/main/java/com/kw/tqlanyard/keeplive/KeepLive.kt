package com.kw.tqlanyard.keeplive

import android.app.Application
import android.content.Intent
import androidx.core.content.ContextCompat
import com.kw.tqlanyard.keeplive.config.ForegroundNotification
import com.kw.tqlanyard.keeplive.config.KeepLiveService

/**
 * Keeps the process alive with a foreground service that shows the given notification.
 */
object KeepLive {
    enum class RunMode {
        /**
         * 流氓模式：前台服务常驻，被系统杀掉后重启
         */
        ROGUE
    }

    internal lateinit var foregroundNotification: ForegroundNotification
    internal lateinit var keepLiveService: KeepLiveService

    /**
     * Stores the notification and callbacks for KeepLiveForegroundService, then starts it.
     */
    fun startWork(
        application: Application,
        runMode: RunMode,
        foregroundNotification: ForegroundNotification,
        keepLiveService: KeepLiveService
    ) {
        this.foregroundNotification = foregroundNotification
        this.keepLiveService = keepLiveService
        ContextCompat.startForegroundService(
            application,
            Intent(application, KeepLiveForegroundService::class.java)
        )
    }
}
