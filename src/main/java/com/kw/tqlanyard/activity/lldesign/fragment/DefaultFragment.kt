/*
 * Lets the user pick one of six LED flicker choices (red, blue or green, each fast or slow) with
 * mutually exclusive check boxes, then passes the choice back to the host activity. initView wires
 * each box to ledSetting, which keeps at most one box checked, and each listener mirrors the box's
 * state into a matching flag. init can preload a stored choice from customizeViewModel, and
 * setViewData checks the matching box, which runs that same listener path. On confirm, saveSetting
 * turns the six flags into flickerType and isFast, and onClick hands them to the host before
 * finishing the activity.
 */
package com.kw.tqlanyard.activity.lldesign.fragment

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import com.obvabex.sdk.manager.KwManager
import com.kw.tqlanyard.R
import com.kw.tqlanyard.db.model.CustomizeDesignModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DefaultFragment : BaseFragment(), View.OnClickListener {
    private var redFast: CheckBox?=null          //闪烁红色灯快
    private var redSlowly: CheckBox?=null        //闪烁红色灯慢
    private var blueFast: CheckBox?=null         //闪烁蓝色灯快
    private var blueSlowly: CheckBox?=null       //闪烁蓝色灯慢
    private var greenFast: CheckBox?=null        //闪烁绿色灯快
    private var greenSlowly: CheckBox?=null      //闪烁绿色灯慢
    private var confirm: Button?=null            //确定

    private var flickerIsRedFastChecked = false       //红灯快
    private var flickerIsRedSlowChecked = false       //红灯慢
    private var flickerIsBlueFastChecked = false      //蓝灯快
    private var flickerIsBlueSlowChecked = false      //蓝灯慢
    private var flickerIsGreenFastChecked = false     //绿灯快
    private var flickerIsGreenSlowChecked = false     //绿灯慢
    private var flickerType = 0            //闪烁type   5：红灯    6：蓝灯    7：绿灯
    private var isFast = 0            //是否为快闪  1：快闪  0:慢闪
    /**
     * Set in onAttach from the host activity, so any activity hosting this fragment must implement
     * OnSaveFlickerListener.
     */
    private var onSaveFlickerListener: OnSaveFlickerListener ?= null

    override val initId: Int get() {
        return R.layout.fragment_default
    }

    /**
     * Uses the Activity overload and throws IllegalArgumentException when the host does not
     * implement OnSaveFlickerListener, so a missing interface fails at attach time rather than on
     * confirm.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity !is OnSaveFlickerListener)
            throw java.lang.IllegalArgumentException("activity must implements Fragment interface")
        onSaveFlickerListener = activity

    }

    /**
     * Each listener records the new state in its flag first and then calls ledSetting with the
     * codes 1 to 6 in the order red fast, red slow, blue fast, blue slow, green fast, green slow.
     */
    override fun initView(view: View) {

        redFast = view.findViewById(R.id.default_red_fast_img)
        redFast?.setOnCheckedChangeListener { button, state ->
            flickerIsRedFastChecked = state
            ledSetting(1, state)

        }
        redSlowly = view.findViewById(R.id.default_red_slowly_img)
        redSlowly?.setOnCheckedChangeListener { button, state ->

            flickerIsRedSlowChecked = state
            ledSetting(2, state)
        }
        blueFast = view.findViewById(R.id.default_blue_fast_img)
        blueFast?.setOnCheckedChangeListener { button, state ->
            flickerIsBlueFastChecked = state
            ledSetting(3, state)
        }
        blueSlowly = view.findViewById<CheckBox?>(R.id.default_blue_slowly_img)
        blueSlowly?.setOnCheckedChangeListener { button, state ->
            flickerIsBlueSlowChecked = state
            ledSetting(4, state)
        }
        greenFast = view.findViewById(R.id.default_green_fast_img)
        greenFast?.setOnCheckedChangeListener { button, state ->
            flickerIsGreenFastChecked = state
            ledSetting(5, state)
        }
        greenSlowly = view.findViewById(R.id.default_green_slowly_img)
        greenSlowly?.setOnCheckedChangeListener { button, state ->
            flickerIsGreenSlowChecked = state
            ledSetting(6, state)
        }
        confirm = view.findViewById(R.id.default_confirm)
        confirm?.setOnClickListener(this)
    }

    /**
     * Only FLICKERTYPE values 1 and 2 load stored data; with any other value every box stays
     * unchecked.
     */
    override fun init() {
        if (KwManager.FLICKERTYPE == 1) {
            getDefaultData(KwManager.DEFAULT_MESSAGE)
        } else if (KwManager.FLICKERTYPE == 2) {
            getDefaultData(KwManager.DEFAULT_INCOMING_CALL)
        }

    }

    /**
     * Runs on the main dispatcher so the observer can touch the check boxes, and observeOnce
     * delivers only the first stored model for this tip type.
     */
    private fun getDefaultData(defaultType : Int) {
        GlobalScope.launch(Dispatchers.Main) {
            observeOnce(customizeViewModel.getByTipType(defaultType)) {
                setViewData(it)
            }
        }
    }





   /**
    * Checking one box clears the other five. Each cleared box fires its own listener with false,
    * which resets its flag and sets it to false again, so the chain stops there. Example: red fast
    * is checked and the user taps blue slow. ledSetting(4, true) clears red fast, and its listener
    * sets flickerIsRedFastChecked to false.
    */
   private fun ledSetting(type: Int, state: Boolean) {
        when (type) {
            1 ->{
                if(state){
                    redFast?.isChecked = state
                    redSlowly?.isChecked = false
                    blueFast?.isChecked = false
                    blueSlowly?.isChecked = false
                    greenFast?.isChecked = false
                    greenSlowly?.isChecked = false
                }else{
                    // Unchecking only touches the box itself, so it is legal for no box to be
                    // checked.
                    redFast?.isChecked = state
                }
            }
            2 ->{
                if(state){
                    redFast?.isChecked = false
                    redSlowly?.isChecked = state
                    blueFast?.isChecked = false
                    blueSlowly?.isChecked = false
                    greenFast?.isChecked = false
                    greenSlowly?.isChecked = false
                }else{
                    redSlowly?.isChecked = state
                }
            }
            3 ->{
                if(state){
                    redFast?.isChecked = false
                    redSlowly?.isChecked = false
                    blueFast?.isChecked = state
                    blueSlowly?.isChecked = false
                    greenFast?.isChecked = false
                    greenSlowly?.isChecked = false
                }else{
                    blueFast?.isChecked = state
                }
            }
            4 ->{
                if(state){
                    redFast?.isChecked = false
                    redSlowly?.isChecked = false
                    blueFast?.isChecked = false
                    blueSlowly?.isChecked = state
                    greenFast?.isChecked = false
                    greenSlowly?.isChecked = false
                }else{
                    blueSlowly?.isChecked = state
                }
            }
            5 ->{
                if(state){
                    redFast?.isChecked = false
                    redSlowly?.isChecked = false
                    blueFast?.isChecked = false
                    blueSlowly?.isChecked = false
                    greenFast?.isChecked = state
                    greenSlowly?.isChecked = false
                }else{
                    greenFast?.isChecked = state
                }
            }
            6 ->{
                if(state){
                    redFast?.isChecked = false
                    redSlowly?.isChecked = false
                    blueFast?.isChecked = false
                    blueSlowly?.isChecked = false
                    greenFast?.isChecked = false
                    greenSlowly?.isChecked = state
                }else{
                    greenSlowly?.isChecked = state
                }
            }
        }


    }

    /**
     * 保存设置
     */
    private fun saveSetting() {
        // The six flags are written to preferences before the type is derived, whether or not any
        // box is checked.
        preferences?.setRedFast(flickerIsRedFastChecked)
        preferences?.setRedSlowly(flickerIsRedSlowChecked)
        preferences?.setBlueFast(flickerIsBlueFastChecked)
        preferences?.setBlueSlowly(flickerIsBlueSlowChecked)
        preferences?.setGreenFast(flickerIsGreenFastChecked)
        preferences?.setGreenSlowly(flickerIsGreenSlowChecked)
        //红灯
        if (flickerIsRedFastChecked || flickerIsRedSlowChecked) {
            // ledSetting keeps the boxes exclusive, so at most one of these three colour checks is
            // true. If none is, flickerType keeps its previous value, which starts at 0.
            flickerType = 5
        }
        //蓝灯
        if (flickerIsBlueFastChecked || flickerIsBlueSlowChecked) {
            flickerType = 6
        }
        //绿灯
        if (flickerIsGreenFastChecked || flickerIsGreenSlowChecked) {
            flickerType = 7
        }
        //快闪
        if (flickerIsRedFastChecked || flickerIsBlueFastChecked || flickerIsGreenFastChecked) {
            // Example: only the green slow box is checked, so flickerType becomes 7 and the else
            // branch sets isFast to 0. With no box checked, isFast keeps its previous value.
            isFast = 1
        }
        //慢闪
        else if (flickerIsRedSlowChecked || flickerIsBlueSlowChecked || flickerIsGreenSlowChecked) {
            isFast = 0
        }
    }



    override fun onClick(v: View) {
        when (v.id) {
            R.id.default_confirm -> {
                saveSetting()
                // Only isFast and flickerType come from the user's choice; every other constructor
                // argument is a fixed literal.
                onSaveFlickerListener?.onSaveData(CustomizeDesignModel(0, false, isFast, flickerType, true, 0, "", false))
                // Closes the hosting activity right after the callback, so the host must finish
                // using the model inside onSaveData.
                activity?.finish()
            }
        }
    }



    /**
     * Checking a box fires its listener, so the flag and the exclusivity in ledSetting update as
     * if the user had tapped it. Example: flickerType 6 with speed 0 checks blueSlowly, which sets
     * flickerIsBlueSlowChecked. Any other flickerType leaves the boxes unchanged.
     */
    internal fun setViewData(model: CustomizeDesignModel){
        // flickerType 5 red, 6 blue, 7 green; speed 1 fast, 0 slow
        val fast = model.speed == 1
        when (model.flickerType) {
            5 -> (if (fast) redFast else redSlowly)?.isChecked = true
            6 -> (if (fast) blueFast else blueSlowly)?.isChecked = true
            7 -> (if (fast) greenFast else greenSlowly)?.isChecked = true
        }
    }

    /**
     * Implemented by the host activity and called once for each confirm click with the built
     * model.
     */
    interface OnSaveFlickerListener {
        fun onSaveData(model: CustomizeDesignModel)
    }

}
