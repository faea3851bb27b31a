/*
 * Edits the blink pattern used for one kind of device alert, chosen by the launching intent. The
 * intent's "type" is written to the shared KwManager.FLICKERTYPE and its "name" becomes the title.
 * A radio group switches between two destinations of a navigation host whose controller is looked
 * up in onStart. When a hosted DefaultFragment saves, onSaveData turns FLICKERTYPE and the model's
 * customize flag into a tip type. It then updates the stored row found for that tip type or adds
 * the model as a new one.
 */
package com.kw.tqlanyard.activity.lldesign

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.obvabex.sdk.manager.KwManager
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.lldesign.fragment.DefaultFragment
import com.kw.tqlanyard.databinding.ActivityBlinkSettingsBinding
import com.kw.tqlanyard.db.model.CustomizeDesignModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BlinkSettingsActivity : BaseActivity(), View.OnClickListener,DefaultFragment.OnSaveFlickerListener{
    private lateinit var binding: ActivityBlinkSettingsBinding
    private lateinit var navController: NavController
    var title:String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =  ActivityBlinkSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Kept in a static field so fragments hosted here can read it. A missing extra gives 0,
        // which matches no branch in onSaveData.
        KwManager.FLICKERTYPE = intent.getIntExtra("type",0)
        // The string template turns a missing "name" extra into the text "null" rather than a null
        // value.
        title = "${intent.getStringExtra("name")}"
        binding.topLayout.back.setOnClickListener(this)
        binding.topLayout.topTitle.text = title
        binding.apply {
            // navController is lateinit and is set only in onStart, so this listener relies on
            // onStart having run before the user can change the selection.
            blinkRadiogroup.setOnCheckedChangeListener { radioGroup, i ->
                when (i) {
                    R.id.cus_radio -> {
                        navController.navigate(R.id.action_navigation_default)

                    }
                    R.id.default_radio -> {
                        navController.navigate(R.id.action_navigation_customize)

                    }
                }
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // Looked up here rather than in onCreate because the nav host fragment's view must already
        // exist for the lookup to succeed.
        navController = Navigation.findNavController(this, R.id.blink_nav_fragment)
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Finishes at once on back, and super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.back) {
            finish()
        }
    }

    override fun onSaveData(model: CustomizeDesignModel) {
      // For example, isCustomize true with FLICKERTYPE 2 gives CUSTOMIZE_INCOMING_CALL. With
      // isCustomize false and FLICKERTYPE 1 the result is DEFAULT_MESSAGE. Any other FLICKERTYPE
      // leaves the model's tip type as it was.
      if(model.isCustomize){
          when(KwManager.FLICKERTYPE){//提示类型
              1 -> {
                  model.flickerTipType = KwManager.CUSTOMIZE_MESSAGE
              }
              2 ->{
                  model.flickerTipType = KwManager.CUSTOMIZE_INCOMING_CALL
              }
          }
      }else{
          when(KwManager.FLICKERTYPE){//提示类型
              1 -> {
                  model.flickerTipType = KwManager.DEFAULT_MESSAGE
              }
              2 ->{
                  model.flickerTipType = KwManager.DEFAULT_INCOMING_CALL
              }
          }
      }

        GlobalScope.launch(Dispatchers.Main) {
            // Reads the row for this tip type once, so later database changes do not run the
            // update again.
            observeOnce(customizeViewModel.getByTipType(model.flickerTipType)) { it ->
                if (it != null) {
                    // Only these four fields are copied onto the stored row, and all its other
                    // fields stay as they were.
                    it.flickerTipType = model.flickerTipType
                    it.flickerType = model.flickerType
                    it.isFlicker = model.isFlicker
                    it.speed = model.speed
                    customizeViewModel.update(it)
                }else{
                    customizeViewModel.add(model)
                }
            }
        }


    }


}
