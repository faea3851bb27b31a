/*
 * Shows and routes the function-key settings screen: single-click, long-press and double-click
 * rows each open their own setting activity. The single-click label comes from the fixed textList,
 * indexed by preferences.clickSettingItem. The long-press label comes from longClickList, which
 * initData builds from the family records plus three fixed entries and indexes by
 * preferences.longClickSettingItem. onResume redraws both labels each time the screen returns, so
 * choices saved by the child screens show up here. Index 0 of either setting means disabled: its
 * row is hidden and the label is red.
 */
package com.kw.tqlanyard.activity.functionsetting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obvabex.sdk.utils.LogUtils
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.databinding.ActivityFunctionKeyBinding
import com.kw.tqlanyard.db.model.FamilyModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FunctionKeyActivity : BaseActivity(),View.OnClickListener {

    var binding : ActivityFunctionKeyBinding?=null
    /**
     * Position in this list is the value stored in preferences.clickSettingItem, so the order of
     * the adds in onCreate must match the click setting screen.
     */
    private val textList:MutableList<String> = ArrayList<String>()
    /**
     * Empty until initData's callback fills it; onResume and the long-press row both treat empty
     * as not loaded yet.
     */
    var longClickList:ArrayList<FamilyModel> = ArrayList<FamilyModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFunctionKeyBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        textList.add("禁用")
        textList.add("心率检测")
        textList.add("心率报告")
        textList.add("血氧检测")
        textList.add("血样报告")
        initView()
    }

    fun initView(){
        binding?.topLayout?.back?.setOnClickListener(this)

        binding?.topLayout?.topTitle?.text = "功能键设置"
        binding?.clickLayout?.setOnClickListener(this)
        binding?.longclickLayout?.setOnClickListener(this)
        binding?.doubleclickLayout?.setOnClickListener(this)

    }

    /**
     * Loads the family records, puts the fixed entries in front of them, checks the stored
     * long-press index and draws the long-press label.
     */
    fun initData(){
        GlobalScope.launch(Dispatchers.Main) {
            observeOnce(familyViewModel.getAll()) {
                if(!it.isNullOrEmpty()){
                    // If the query returns null or an empty list, the existing empty list is kept,
                    // so after this callback the list always holds at least the three fixed
                    // entries.
                    longClickList = it as ArrayList<FamilyModel>
                }
                // Fixed entries (disabled, 110, 120) are placed before the family contacts
                longClickList.add(0, FamilyModel("120","120", R.mipmap.tq_longclick_120_img,"急救",false))
                // Each add goes to index 0, so the final order is the disabled entry, then 110,
                // then 120, then the family contacts.
                longClickList.add(0, FamilyModel("110","110", R.mipmap.tq_longclick_110_img,"报警",false))
                longClickList.add(0, FamilyModel("禁用","禁用", R.drawable.tq_doubleclick_close_img,"禁用",false))
                runOnUiThread{
                    // The stored index must lie in 0..size-1. For example, with 2 contacts the
                    // size is 5, so a stored 4 is kept, but a stored 5 falls back to 0 and is
                    // saved as 0.
                    if(longClickList.size -1 >= preferences.longClickSettingItem){
                        longClickList[preferences.longClickSettingItem].isSelect = true
                    }else{
                        longClickList[0].isSelect = true
                        preferences.longClickSettingItem = 0
                    }
                    // Same rendering as in onResume; it is repeated here because onResume skips
                    // rendering while the list is still empty.
                    if(preferences.longClickSettingItem == 0){
                        binding?.openDoubleClick?.visibility = View.GONE
                        binding?.longclickName?.text = longClickList[preferences.longClickSettingItem].relation
                        binding?.longclickName?.setTextColor(resources.getColor(R.color.red))
                    }else{
                        binding?.openDoubleClick?.visibility = View.VISIBLE
                        binding?.longclickName?.setTextColor(resources.getColor(R.color.black))
                        binding?.longclickName?.text = "${longClickList[preferences.longClickSettingItem].relation}-${longClickList[preferences.longClickSettingItem].familyname}"
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return from ClickSettingActivity, so a newly saved index is shown without
        // reloading.
        if(preferences.clickSettingItem == 0){
            binding?.openClick?.visibility = View.GONE
            binding?.name?.text = textList[preferences.clickSettingItem]
            binding?.name?.setTextColor(resources.getColor(R.color.red))
        }else{
            binding?.openClick?.visibility = View.VISIBLE
            binding?.name?.text = textList[preferences.clickSettingItem]
            binding?.name?.setTextColor(resources.getColor(R.color.black))
        }

        // An empty list means initData has not run yet, so it loads the list and renders the label
        // itself.
        if(longClickList.size > 0){
            LogUtils.v("preferences.longClickSettingItem = ${preferences.longClickSettingItem}")
            if(preferences.longClickSettingItem == 0){
                binding?.openDoubleClick?.visibility = View.GONE
                binding?.longclickName?.text = longClickList[preferences.longClickSettingItem].relation
                binding?.longclickName?.setTextColor(resources.getColor(R.color.red))
            }else{
                binding?.openDoubleClick?.visibility = View.VISIBLE
                binding?.longclickName?.setTextColor(resources.getColor(R.color.black))
                binding?.longclickName?.text = "${longClickList[preferences.longClickSettingItem].relation}-${longClickList[preferences.longClickSettingItem].familyname}"
            }
        }else{
            initData()
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.back->{
                finish()
            }
            R.id.click_layout->{
                var intent = Intent(this,ClickSettingActivity::class.java)
                startActivity(intent)
            }
            R.id.longclick_layout->{
                // Opens only once initData has filled the list; the setting screen needs its entries.
                if(longClickList.isEmpty()) return
                var intent = Intent(this,LongClickSettingActivity::class.java)
                // The receiver gets a serialized copy, so selections made there do not change this
                // list; only preferences.longClickSettingItem carries the result back to onResume.
                intent.putExtra("list",longClickList)
                startActivity(intent)
            }
            R.id.doubleclick_layout->{
                startActivity(Intent(this,DoubleClickSettingActivity::class.java))
            }
        }
    }
}
