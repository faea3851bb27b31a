/*
 * Application entry point that, when the process is created, first starts Koin dependency
 * injection with the app's module and Android context, then starts the keep-alive service in ROGUE
 * mode with a foreground notification. The keep-alive callbacks only log verbose messages when the
 * service is working or has stopped.
 */
package com.kw.tqlanyard.activity.base

import android.app.Application
import android.content.Context
import android.content.Intent
import com.obvabex.sdk.utils.LogUtils
import com.kw.tqlanyard.R
import com.kw.tqlanyard.di.appComponent
import com.kw.tqlanyard.keeplive.KeepLive
import com.kw.tqlanyard.keeplive.config.ForegroundNotification
import com.kw.tqlanyard.keeplive.config.KeepLiveService
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class App : Application() {
    // Clicking the keep-alive notification does nothing
    private val foregroundNotification =
        ForegroundNotification("幻彩智连", "运行中", R.mipmap.tq_logo) { _: Context, _: Intent -> }

    override fun onCreate() {
        super.onCreate()
        // Runs once per process, because Koin allows only a single global start and calling
        // startKoin again throws.
        configureDI()
        startKeepLive()
    }

    private fun configureDI() = startKoin {
        androidLogger(Level.NONE)
        androidContext(this@App)
        modules(appComponent)
    }
    private fun startKeepLive(){
        KeepLive.startWork(this, KeepLive.RunMode.ROGUE, foregroundNotification, object : KeepLiveService {
            /**
             * 运行中
             */
            override fun onWorking() {
                LogUtils.v("KeepLiveService onWorking")
            }

            /**
             * 服务终止
             */
            override fun onStop() {
                LogUtils.v("KeepLiveService onStop")
            }
        })
    }
}
