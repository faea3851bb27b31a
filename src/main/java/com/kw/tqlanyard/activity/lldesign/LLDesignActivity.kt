/*
 * Offers a menu of ten notification types and opens the blink settings screen for the one tapped.
 * onClick maps each button's view id to a type code. toSetLed turns that code into an Intent that
 * carries the code and a display label as the "type" and "name" extras.
 */
package com.kw.tqlanyard.activity.lldesign

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.kw.tqlanyard.R
import com.kw.tqlanyard.databinding.ActivityLldesignBinding

class LLDesignActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityLldesignBinding
    /**
     * Type codes run consecutively from 1 (msgTip) to 10 (healthTip). Each is derived from the one
     * before it, so inserting a new code shifts every code after it.
     */
    private val msgTip: Int = 1
    private val callTip: Int = msgTip + 1
    private val chargeTip: Int = callTip + 1
    private val nightTip: Int = chargeTip + 1
    private val medTip: Int = nightTip + 1
    private val arrivalTip: Int = medTip + 1
    private val danceTip: Int = arrivalTip + 1
    private val touchcallTip: Int = danceTip + 1
    private val sosTip: Int = touchcallTip + 1
    private val healthTip: Int = sosTip + 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLldesignBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topLayout.back.setOnClickListener(this)
        binding.topLayout.topTitle.text = "光语设计"
        binding.messageTip.setOnClickListener(this)
        binding.callTip.setOnClickListener(this)
        binding.chargeTip.setOnClickListener(this)
        binding.nightTip.setOnClickListener(this)
        binding.medTip.setOnClickListener(this)
        binding.arrivalTip.setOnClickListener(this)
        binding.danceTip.setOnClickListener(this)
        binding.touchcallTip.setOnClickListener(this)
        binding.sosTip.setOnClickListener(this)
        binding.healthTip.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> finish()
            R.id.message_tip -> toSetLed(msgTip)
            R.id.call_tip -> toSetLed(callTip)
            R.id.charge_tip -> toSetLed(chargeTip)
            R.id.night_tip -> toSetLed(nightTip)
            R.id.med_tip -> toSetLed(medTip)
            R.id.arrival_tip -> toSetLed(arrivalTip)
            R.id.dance_tip -> toSetLed(danceTip)
            R.id.touchcall_tip -> toSetLed(touchcallTip)
            R.id.sos_tip -> toSetLed(sosTip)
            R.id.health_tip -> toSetLed(healthTip)
        }
    }

    /**
     * Only codes 1 and 2 have a branch. For those, BlinkSettingsActivity receives the code as
     * "type" and a label as "name". Any other code matches no branch, so no screen starts.
     */
    private fun toSetLed(type: Int) {
        if (type == msgTip) {
            val messageIntent = Intent(this@LLDesignActivity, BlinkSettingsActivity::class.java)
            messageIntent.putExtra("type", msgTip)
            messageIntent.putExtra("name", "来信提醒")
            startActivity(messageIntent)
        } else if (type == callTip) {
            val callIntent = Intent(this@LLDesignActivity, BlinkSettingsActivity::class.java)
            callIntent.putExtra("type", callTip)
            callIntent.putExtra("name", "来电提醒")
            startActivity(callIntent)
        }
    }
}
