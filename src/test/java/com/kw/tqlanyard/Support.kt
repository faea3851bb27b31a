package com.kw.tqlanyard

import android.os.Looper
import androidx.lifecycle.LiveData
import com.obvabex.sdk.manager.KwManager
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, for up to [ms] of real time. */
fun waitFor(ms: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** The LiveData's first value, observed on the main looper. */
fun <T> LiveData<T>.await(): T? {
    var got = false
    var value: T? = null
    observeForever { value = it; got = true }
    waitFor { got }
    return value
}

/** Each test starts a fresh App; the app's process-wide singletons go with the old one. */
open class AppTest {
    @After
    fun tearDownApp() {
        KwManager.getInstance(RuntimeEnvironment.getApplication()).destroy()
        stopKoin()
    }
}
