/*
 * Screen for creating or editing a custom light effect made of a name, any mix of red, blue and
 * green, steady or flashing mode, and a speed from 1 to 7. When the "isadd" extra is false,
 * onCreate takes the existing model from the intent. initView then wires listeners that copy each
 * widget's state into fields. init, which must run after initView, fills the widgets from that
 * model, and each setChecked call fires those listeners so the fields match. Confirm folds the
 * three colour flags into a flickerType code, and addData updates or adds the model through
 * customizeViewModel and closes the screen.
 */
package com.kw.tqlanyard.activity.lldesign

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import com.obvabex.sdk.utils.LogUtils
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.databinding.ActivityCustomizeSettingBinding
import com.kw.tqlanyard.db.model.CustomizeDesignModel
import com.kw.tqlanyard.toast.MotionToastStyle
import com.kw.tqlanyard.view.seekbar.IndicatorSeekBar
import com.kw.tqlanyard.view.seekbar.OnSeekChangeListener
import com.kw.tqlanyard.view.seekbar.SeekParams

class CustomizeSettingActivity : BaseActivity() {
    private var alwaysbrightRb: RadioButton? = null
    /**
     * Read from the "itempos" extra; when true, saving an edit also stores the new name through
     * preferences.setDesginCusCheckItemName.
     */
    var checkitem: Boolean = false
    var cusBean: CustomizeDesignModel? = null
    private var flickerRb: RadioButton? = null
    var isflicker: Boolean = false
    private var listenerSeekBar: IndicatorSeekBar? = null
    private var redCb: CheckBox? = null
    private var blueCb: CheckBox? = null
    private var greenCb: CheckBox? = null
    private var confirm: Button? = null
    /**
     * The three colour flags are written only by the checkbox listeners, including when
     * setViewData checks boxes programmatically.
     */
    private var redIsChecked = false
    private var blueIsChecked = false
    private var greenIsChecked = false
    /**
     * A new entry saved without touching the radio group is steady, because isflicker starts
     * false.
     */
    private var isAlwaysBright = true
    /**
     * Starts at 1 and changes only when tracking stops on an exact tick value, or when setViewData
     * copies it from the model.
     */
    private var speed = 1
    /**
     * Not loaded from the model; confirm recomputes it. If no colour is checked, no branch matches
     * and the value stays as it was, which is 0 on first use.
     */
    private var flickerType = 0
    private lateinit var binding: ActivityCustomizeSettingBinding
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomizeSettingBinding.inflate(
            getLayoutInflater()
        )
        val isaddnew: Boolean = getIntent().getBooleanExtra("isadd", false)
        if (!isaddnew) {
            // Only the edit path reads the model, so cusBean stays null for a new entry, and both
            // init and delete key off that.
            cusBean = getIntent().getSerializableExtra("customize") as CustomizeDesignModel
            checkitem = getIntent().getBooleanExtra("itempos", false)
        }
        // The content view must be set before initView, because initView looks widgets up with
        // findViewById.
        setContentView(binding.getRoot())
        initView()
        init()
    }

    fun initView() {
        binding.topLayout.topTitle.setText("自定义光效")
        binding.topLayout.back.setOnClickListener(View.OnClickListener { finish() })
        alwaysbrightRb = findViewById(R.id.always_bright)
        flickerRb = findViewById(R.id.flicker)
        listenerSeekBar = findViewById(R.id.speed_seekbar)
        if (listenerSeekBar != null) {
            listenerSeekBar!!.setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams) {
                    LogUtils.v("speed onSeeking =" + seekParams.progress)
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    LogUtils.v("speed onStartTrackingTouch speed=" + speed + "  seekBar.progress=" + seekBar.progress)
                }

                // The seek bar stops at seven ticks between 0 and 100, mapped to speed 1..7
                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    // Any other progress, for example 40, leaves speed at its previous value.
                    if (seekBar.progress == 0) {
                        speed = 1
                    } else if (seekBar.progress == 17) {
                        speed = 2
                    } else if (seekBar.progress == 33) {
                        speed = 3
                    } else if (seekBar.progress == 50) {
                        speed = 4
                    } else if (seekBar.progress == 67) {
                        speed = 5
                    } else if (seekBar.progress == 83) {
                        speed = 6
                    } else if (seekBar.progress == 100) {
                        speed = 7
                    }
                }
            })
        }
        redCb = findViewById(R.id.customize_red_img)
        if (redCb != null) {
            redCb!!.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { compoundButton, ischeck ->
                redIsChecked = ischeck
            })
        }
        blueCb = findViewById(R.id.customize_blue_img)
        if (blueCb != null) {
            blueCb!!.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { compoundButton, ischeck ->
                blueIsChecked = ischeck
            })
        }
        greenCb = findViewById(R.id.customize_green_img)
        if (greenCb != null) {
            greenCb!!.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { compoundButton, ischeck ->
                greenIsChecked = ischeck
            })
        }
        confirm = findViewById(R.id.confirm)
        if (confirm != null) {
            confirm!!.setOnClickListener(View.OnClickListener {
                // Each checked combination maps to one of seven codes. With all three unchecked,
                // nothing is assigned.
                if (redIsChecked && blueIsChecked && greenIsChecked) {
                    flickerType = RED_BLUE_GREEN
                } else if (!redIsChecked && blueIsChecked && greenIsChecked) {
                    flickerType = BLUE_GREEN
                } else if (redIsChecked && blueIsChecked && !greenIsChecked) {
                    flickerType = RED_BLUE
                } else if (redIsChecked && !blueIsChecked && greenIsChecked) {
                    flickerType = RED_GREEN
                } else if (redIsChecked && !blueIsChecked && !greenIsChecked) {
                    flickerType = RED
                } else if (!redIsChecked && blueIsChecked && !greenIsChecked) {
                    flickerType = BLUE
                } else if (!redIsChecked && !blueIsChecked && greenIsChecked) {
                    flickerType = GREEN
                }
                // addData checks the name itself, so an empty name keeps the screen open with the
                // computed flickerType already stored.
                addData()
            })
        }
        // Picking flicker shows the speed controls and picking always-bright hides them. The two
        // mode flags are always set opposite to each other.
        binding.cusRadiogroup.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.always_bright -> {
                    isAlwaysBright = true
                    isflicker = false
                    LogUtils.v("CustomizeSettingActivity = ", "always_bright")
                    speedState(!isAlwaysBright)
                }

                R.id.flicker -> {
                    isflicker = true
                    isAlwaysBright = false
                    speedState(!isAlwaysBright)
                    LogUtils.v("CustomizeSettingActivity = ", "flicker")
                }
            }
        }
        binding.delete.setOnClickListener {
            delete()
        }
    }

    /**
     * INVISIBLE hides the speed views but keeps their layout space, so the rows below do not
     * shift.
     */
    private fun speedState(ishow: Boolean) {
        if (ishow) {
            binding.speedLayourTitle.setVisibility(View.VISIBLE)
            binding.speedLayour.setVisibility(View.VISIBLE)
        } else {
            binding.speedLayourTitle.setVisibility(View.INVISIBLE)
            binding.speedLayour.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * The delete button is shown only when editing an existing model.
     */
    fun init() {
        if (cusBean != null) {
            setViewData(cusBean)
            binding.delete.setVisibility(View.VISIBLE)
        } else {
            binding.delete.setVisibility(View.INVISIBLE)
            LogUtils.v("cusBean!=mull")
        }
    }

    private fun addData() {
        val text = binding.name.getText()
        // A blank name shows an error tip and nothing is saved.
        if (text.length > 0) {
            if (cusBean != null) {
                if (checkitem) {
                    preferences.setDesginCusCheckItemName(
                        binding.name.getText().toString()
                    )
                }
                // Editing changes the model received from the intent in place, clears isSelect and
                // hands it to update.
                val item = cusBean!!
                item.isCustomize = true
                item.speed = speed
                item.flickerType = flickerType
                item.isFlicker = isflicker
                item.name = binding.name.getText().toString()
                item.isSelect = false
                customizeViewModel.update(item)
            } else {
                // New entries pass 0 as the first argument, a fixed drawable, and the same speed,
                // flickerType, flag and name values as the edit branch.
                customizeViewModel.add(
                    CustomizeDesignModel(
                        0,
                        true,
                        speed,
                        flickerType,
                        isflicker,
                        R.drawable.tq_custom_open_img,
                        binding.name.getText().toString(),
                        false
                    )
                )
            }
            finish()
        } else {
            showTip("请输入自定义名称", MotionToastStyle.ERROR)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops this screen's device event listener from kwManager when the activity is destroyed.
        kwManager?.unregisterOnDeviceEventListener(this)
    }

    /**
     * Deletes the model only when editing. For a new entry it just closes the screen.
     */
    fun delete() {
        LogUtils.v("speed = " + speed + " flickerType =" + flickerType + " isflicker=" + isflicker)
        if (cusBean != null) {
            customizeViewModel.delete(cusBean!!)
        }
        finish()
    }

    /**
     * Boxes are only ever set to true here, so colours not in the code keep their unchecked
     * default. The code-to-colour mapping is the reverse of the one in the confirm handler.
     */
    private fun setViewData(model: CustomizeDesignModel?) {
        if (model != null && model.flickerType == RED_BLUE) {
            if (blueCb != null) blueCb!!.setChecked(true)
            if (redCb != null) redCb!!.setChecked(true)
        } else if (model != null && model.flickerType == RED_BLUE_GREEN) {
            if (blueCb != null) blueCb!!.setChecked(true)
            if (greenCb != null) greenCb!!.setChecked(true)
            if (redCb != null) redCb!!.setChecked(true)
        } else if (model != null && model.flickerType == RED_GREEN) {
            if (greenCb != null) greenCb!!.setChecked(true)
            if (redCb != null) redCb!!.setChecked(true)
        } else if (model != null && model.flickerType == BLUE_GREEN) {
            if (greenCb != null) greenCb!!.setChecked(true)
            if (blueCb != null) blueCb!!.setChecked(true)
        } else if (model != null && model.flickerType == RED) {
            if (redCb != null) redCb!!.setChecked(true)
        } else if (model != null && model.flickerType == BLUE) {
            if (blueCb != null) blueCb!!.setChecked(true)
        } else if (model != null && model.flickerType == GREEN) {
            if (greenCb != null) greenCb!!.setChecked(true)
        }
        // A null model or a flashing model takes the else branch, which shows the speed controls
        // and selects flicker.
        if (model != null && !model.isFlicker) {
            if (alwaysbrightRb != null) alwaysbrightRb!!.setChecked(true)
            speedState(false)
        } else {
            speedState(true)
            if (flickerRb != null) flickerRb!!.setChecked(true)
        }
        LogUtils.v("speed = " + model?.speed)
        // Speed is copied even when it falls outside 1..7. In that case no branch below moves the
        // seek bar, but the field still holds the value.
        if (model != null) speed = model.speed
        // Inverse of onStopTrackingTouch: speed 4 sets progress 50, and a later stop at 50 maps
        // back to 4.
        if (model != null && model.speed == 1) {
            if (listenerSeekBar != null) listenerSeekBar!!.setProgress(0f)
        } else if (model != null && model.speed == 2) {
            if (listenerSeekBar != null) listenerSeekBar!!.setProgress(17f)
        } else if (model != null && model.speed == 3) {
            if (listenerSeekBar != null) listenerSeekBar!!.setProgress(33f)
        } else if (model != null && model.speed == 4) {
            if (listenerSeekBar != null) listenerSeekBar!!.setProgress(50f)
        } else if (model != null && model.speed == 5) {
            if (listenerSeekBar != null) listenerSeekBar!!.setProgress(67f)
        } else if (model != null && model.speed == 6) {
            if (listenerSeekBar != null) listenerSeekBar!!.setProgress(83f)
        } else if (model != null && model.speed == 7) {
            if (listenerSeekBar != null) listenerSeekBar!!.setProgress(100f)
        }
        // The name field is filled last, so addData later reads it back when saving.
        binding.name.setText(if (model != null) model.name else null)
    }

    /**
     * Codes 1 to 7 are saved as flickerType, and 0 means no colour combination has been computed.
     */
    companion object {
        private const val RED_BLUE = 1
        private const val RED_BLUE_GREEN = 2
        private const val RED_GREEN = 3
        private const val BLUE_GREEN = 4
        private const val RED = 5
        private const val BLUE = 6
        private const val GREEN = 7
    }
}
