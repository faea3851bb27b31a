/*
 * Gives fragments a lazily built SharedPreferencesUtils, a CustomizeViewModel from Koin and a
 * KwManager, plus helpers that take a single value from LiveData. onCreateView inflates the layout
 * named by initId, then calls initView, then fills kwManager, then calls init. So kwManager is
 * still null inside initView but is set by the time init runs.
 */
package com.kw.tqlanyard.activity.lldesign.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.obvabex.sdk.manager.KwManager
import com.kw.tqlanyard.activity.lldesign.viewmodel.CustomizeViewModel
import com.kw.tqlanyard.utils.SharedPreferencesUtils

import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseFragment : Fragment() {
    var kwManager: KwManager? = null
    /**
     * This is built on first access; if the fragment has no activity at that moment, the null
     * result is kept for good.
     */
    val preferences: SharedPreferencesUtils? by lazy {
        activity?.let {
            SharedPreferencesUtils(
                it.baseContext
            )
        }
    }
    val customizeViewModel: CustomizeViewModel by viewModel()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(initId, container, false)
        initView(rootView)
        initData()
        init()
        return rootView
    }

    private fun initData() {
        kwManager= KwManager.getInstance(context)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    abstract val initId: Int
    abstract fun initView(view: View)
    abstract fun init()

    // Receives the first emitted value, then unregisters itself; null values are skipped
    fun <T> LiveData<T>.observeOnce(observer: (T) -> Unit) {
        // The wrapper is registered with observeForever, so it is not tied to the fragment
        // lifecycle and stays until the first change arrives.
        val wrapper = object : Observer<T> {
            override fun onChanged(t: T) {
                // Removal happens before the null check, so a first value of null ends observation
                // without calling observer.
                removeObserver(this)
                if (t != null) {
                    observer(t)
                }
            }
        }
        observeForever(wrapper)
    }

    /**
     * Without the rename, this member would clash on the JVM with the extension above, since both
     * compile to observeOnce(LiveData, Function1).
     */
    @JvmName("observeLiveDataOnce")
    fun <T> observeOnce(liveData: LiveData<T>, observer: (T) -> Unit) = liveData.observeOnce(observer)

    // Same behaviour as observeOnce
    fun <T> LiveData<T>.ssss(observer: (T) -> Unit) {
        val wrapper = object : Observer<T> {
            override fun onChanged(t: T) {
                removeObserver(this)
                if (t != null) {
                    observer(t)
                }
            }
        }
        observeForever(wrapper)
    }
}
