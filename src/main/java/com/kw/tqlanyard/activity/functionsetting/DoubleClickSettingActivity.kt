/*
 * Turns the device's double-click feature on or off. A tap on one of two rows records the choice
 * in preferences.doubleClickisOpen. It then sends SET_CTRL_DOUBLE_CLICK through kwManager, with 1
 * for on and 0 for off, and closes the screen. If kwManager is null, the command is skipped but
 * the preference is still written.
 */
package com.kw.tqlanyard.activity.functionsetting

import android.os.Bundle
import android.view.View
import com.obvabex.sdk.manager.KwManager
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.databinding.ActivityDoubleClickSettingBinding

class DoubleClickSettingActivity : BaseActivity(), View.OnClickListener {
    private var binding: ActivityDoubleClickSettingBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDoubleClickSettingBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        initView()
    }

    fun initView() {
        binding?.openLayout?.setOnClickListener(this)
        binding?.closeLayout?.setOnClickListener(this)
        binding?.topLayout?.topTitle?.text = "双击设置"
        binding?.topLayout?.back?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.open_layout -> {
                // The preference is set before the command, so the stored choice holds even when
                // no command goes out.
                preferences.doubleClickisOpen = true
                ctrlDoubleClick(1)
            }

            R.id.close_layout -> {
                preferences.doubleClickisOpen = false
                ctrlDoubleClick(0)
            }

            R.id.back -> finish()
            else -> {}
        }
    }

    /**
     * type is passed through as the command's first argument, and the two trailing arguments are
     * always 0. finish follows, so either choice closes the screen.
     */
    private fun ctrlDoubleClick(type: Int) {
        kwManager?.sendCommand(KwManager.SET_CTRL_DOUBLE_CLICK, type, 0, 0)
        finish()
    }
}
