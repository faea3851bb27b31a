/*
 * Shows a screen with two entries that open the heart-rate report and the blood-oxygen report,
 * plus a back button that closes it. onCreate inflates the binding and then calls initView, which
 * makes this activity the click listener for all three views, so onClick routes each tap by view
 * id.
 */
package com.kw.tqlanyard.activity.heath

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.heartreport.BloodOxygenReportActivity
import com.kw.tqlanyard.activity.heartreport.HeartRateReportActivity
import com.kw.tqlanyard.databinding.ActivityHealthRecordsBinding

class HealthRecordsActivity : BaseActivity(),View.OnClickListener {
    private lateinit var binding: ActivityHealthRecordsBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHealthRecordsBinding.inflate(layoutInflater)
        setContentView(binding.root)


        initView()
    }

    /**
     * This must run after onCreate assigns binding, because it reads views through the lateinit
     * binding.
     */
    fun initView() {
        binding.heartLayout.setOnClickListener(this)
        binding.bloodoxyLayout.setOnClickListener(this)

        binding.topLayout.topTitle.text = "健康记录"
        binding.topLayout.back.setOnClickListener(this)
    }


    override fun onClick(v: View) {
        // Taps on any other view id match no branch and do nothing.
        when(v.id) {
            R.id.heart_layout->{
                startActivity(Intent(this, HeartRateReportActivity::class.java))
            }
            R.id.bloodoxy_layout->{
                startActivity(Intent(this, BloodOxygenReportActivity::class.java))
            }
            R.id.back -> {
                finish()
            }
        }
    }
}
