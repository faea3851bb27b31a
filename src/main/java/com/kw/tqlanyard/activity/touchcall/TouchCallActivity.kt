/*
 * Shows a one-tap calling screen. On creation it inflates the layout, routes the five call buttons
 * and the back button to this activity's onClick, and then asks for call permissions if CALL_PHONE
 * is not yet granted. onClick picks the action by view id. It either passes a fixed number to
 * callPhone or opens the family list with a call flag. If the permission request is denied or
 * cancelled, onRequestPermissionsResult closes the screen, so it stays open only with CALL_PHONE
 * granted.
 */
package com.kw.tqlanyard.activity.touchcall

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.family.FamilyListActivity
import com.kw.tqlanyard.databinding.ActivityTouchCallBinding

class TouchCallActivity: BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityTouchCallBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTouchCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // This runs after initView, so the buttons are already wired while the asynchronous
        // permission dialog is showing.
        checkPermiss()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    private fun checkPermiss() {
        // Only the first entry, CALL_PHONE, is checked, but the whole array is requested together
        // under request code 120. onRequestPermissionsResult matches that same code.
        var permissions: Array<String> = arrayOf(android.Manifest.permission.CALL_PHONE,android.Manifest.permission.CALL_COMPANION_APP,android.Manifest.permission.CALL_PRIVILEGED)
        val checkSelfPermission =
            ContextCompat.checkSelfPermission(this, permissions[0])
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 120)
        }
    }

    private fun initView() {
        binding.call120Layout.setOnClickListener(this)
        binding.policeCall.setOnClickListener(this)
        binding.famliyCall.setOnClickListener(this)
        binding.serviceCall.setOnClickListener(this)
        binding.taxiCall.setOnClickListener(this)
        binding.topLayout.back.setOnClickListener(this)
        binding.topLayout.topTitle.text = "一键呼叫"
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.back -> {
                finish()
            }
            R.id.call_120_layout -> {
                // 拨号120
                callPhone("120")
            }
            R.id.police_call -> {
                // 拨号110
                callPhone("110")
            }
            R.id.famliy_call -> {
                // 打开家人列表
                var intent: Intent = Intent(this, FamilyListActivity::class.java)
                // Passes a boolean extra keyed "call" to the family list screen that is being
                // started.
                intent.putExtra("call",true)
                startActivity(intent)
            }
            R.id.service_call-> {
                // 拨号客服电话
                callPhone("118114")
            }
            R.id.taxi_call -> {
                // 拨号打车服务
                callPhone("4006881700")
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for the request code sent from checkPermiss are handled here.
        if (requestCode == 120) {
            // An empty grantResults (an interrupted request) or a denied first entry (CALL_PHONE)
            // finishes the activity. Results for the other requested permissions are not looked
            // at.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish()
            }
        }
    }
}
