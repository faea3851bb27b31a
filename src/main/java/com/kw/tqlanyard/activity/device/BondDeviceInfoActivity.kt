/*
 * Shows one bound device's name, connection state, battery and firmware version, and lets the user
 * go back or unbind the device. The device model and a last-device flag arrive in the launching
 * Intent, and onCreate reads them before initData renders the view, so the extras must be present.
 * Unbinding disconnects a connected device through kwManager, then deletes the record by MAC
 * address via deviceInfoViewModel and closes the screen.
 */
package com.kw.tqlanyard.activity.device

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.databinding.ActivityDeviceInfoBinding
import com.kw.tqlanyard.db.model.DeviceInfoModel

class BondDeviceInfoActivity : BaseActivity(), View.OnClickListener {
    private var binding: ActivityDeviceInfoBinding? = null


    var deviceInfoModel: DeviceInfoModel? = null
    var isLast = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceInfoBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding?.unBind?.setOnClickListener(this)
        // A missing "device" extra makes this cast throw, because null cannot be cast to the
        // non-null DeviceInfoModel type.
        deviceInfoModel = intent.getSerializableExtra("device") as DeviceInfoModel
        isLast = intent.getBooleanExtra("islast", false)
        binding?.topLayout?.topTitle?.text = "设备信息"
        binding?.topLayout?.back?.setOnClickListener(this)
        initData()
    }

    private fun initData() {
        showDeviceDetail(deviceInfoModel!!)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun showDeviceDetail(bean: DeviceInfoModel) {
        binding?.deviceName?.text = bean.deviceName
        // State 0 is shown as connected and state 2 as disconnected, while any other value leaves
        // the state text and icon as the layout defines them.
        if (bean.state == 0) {
            binding?.deviceState?.text = "已连接"
            binding?.deviceState?.setTextColor(Color.parseColor("#6CA81D"))
            binding?.connectStateImg?.setImageResource(R.drawable.tq_connect_state_img)
        } else if (bean.state == 2) {
            binding?.deviceState?.text = "未连接"
            binding?.deviceState?.setTextColor(Color.parseColor("#646363"))
            binding?.connectStateImg?.setImageResource(R.drawable.tq_disconnect_state_img)
        }
        binding?.deviceBattary?.text="100%"
        binding?.fwversion?.text = preferences.deviceVersion
    }


    override fun onClick(v: View) {
        when (v.id) {

            R.id.back -> {
                finish()
            }

            R.id.un_bind -> {
                if (deviceInfoModel != null && deviceInfoModel!!.state == 2) {
                } else if (deviceInfoModel != null && deviceInfoModel!!.state == 0) {
                    if (kwManager != null) {
                        kwManager?.disconnectDevice(deviceInfoModel)
                    }
                }
                // The record is deleted whatever the state, after any disconnect.
                deviceInfoViewModel.deleteDevice(deviceInfoModel!!.macAddress)
                finish()
            }
            else -> {}
        }
    }
}
