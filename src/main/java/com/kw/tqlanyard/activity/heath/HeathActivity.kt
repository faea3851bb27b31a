/*
 * Shows either a heart-rate or a blood-oxygen monitoring screen, chosen by the integer "type"
 * extra of the launching intent. Each section has one entry that starts a measurement and one that
 * opens its report. onCreate reads the extra before calling initView, because initView uses type
 * to pick the title and the visible section. onClick then routes taps by view id to the matching
 * detection or report screen.
 */
package com.kw.tqlanyard.activity.heath

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.heartreport.BloodOxygenReportActivity
import com.kw.tqlanyard.activity.heartreport.HeartRateReportActivity
import com.kw.tqlanyard.databinding.ActivityHeathBinding

class HeathActivity : BaseActivity(), View.OnClickListener {
    /**
     * These hold views taken from the binding in initView. They stay null until then, so each
     * non-null assertion there relies on the assignment just before it.
     */
    private var heart_rate_layout: ConstraintLayout? = null
    private var heart_rate_report_layout: ConstraintLayout? = null
    private var heart_bg_layout: ConstraintLayout? = null
    private var oxygen_layout: ConstraintLayout? = null
    private var oxygen_report_layout: ConstraintLayout? = null
    private var oxygen_bg_layout: ConstraintLayout? = null
    private lateinit var binding: ActivityHeathBinding

    /**
     * This selects the section. A value of 1 means heart rate; any other value, including the -1
     * default when the extra is absent, means blood oxygen.
     */
    var type = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHeathBinding.inflate(layoutInflater)
        type = intent.getIntExtra("type", -1)
        setContentView(binding.root)
        initView()

    }

    private fun initView() {
        heart_rate_layout = binding.heartRateLayout
        heart_rate_layout!!.setOnClickListener(this)
        heart_rate_report_layout = binding.heartRateReportLayout
        heart_rate_report_layout!!.setOnClickListener(this)
        oxygen_layout = binding.oxygenLayout
        oxygen_layout!!.setOnClickListener(this)
        oxygen_report_layout = binding.oxygenReportLayout
        oxygen_report_layout!!.setOnClickListener(this)
        binding.topLayout.back.setOnClickListener(this)
        binding.heartRateReportLayout.setOnClickListener(this)
        binding.oxygenReportLayout.setOnClickListener(this)

        // For example, type 1 shows heartLayout and hides oxyLayout, while type 2 or a missing
        // extra does the reverse.
        if (type == 1) {
            binding.topLayout.topTitle.text = "心率监测"
            binding.heartLayout.visibility = View.VISIBLE
            binding.oxyLayout.visibility = View.GONE
        } else {
            binding.topLayout.topTitle.text = "血氧监测"
            binding.heartLayout.visibility = View.GONE
            binding.oxyLayout.visibility = View.VISIBLE
        }

    }


    override fun onClick(v: View) {

        when (v.id) {
            R.id.back -> {
                finish()
            }
            R.id.heart_rate_report_layout -> {
                startActivity(Intent(this, HeartRateReportActivity::class.java))
            }
            R.id.heart_rate_layout -> {
                startActivity(Intent(this, HeartDetectionActivity::class.java))
            }
            R.id.oxygen_report_layout -> {
                startActivity(Intent(this, BloodOxygenReportActivity::class.java))
            }
            R.id.oxygen_layout -> {
                startActivity(Intent(this, BloodOxygenDetectionActivity::class.java))
            }


        }
    }


}
