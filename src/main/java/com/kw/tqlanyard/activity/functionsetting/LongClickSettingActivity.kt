/*
 * Lets the user choose the long-press action from the list sent by FunctionKeyActivity and saves
 * the chosen index to preferences.longClickSettingItem. The list arrives as a serialized extra.
 * initView first checks the stored index against it, then marks that item and gives it to the
 * adapter. Tapping a row only records the position. The Save button persists it, and Back leaves
 * the preference unchanged.
 */
package com.kw.tqlanyard.activity.functionsetting

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.functionsetting.adapter.LongClickListAdapter
import com.kw.tqlanyard.databinding.ActivityLongClickSettingBinding
import com.kw.tqlanyard.db.model.FamilyModel

class LongClickSettingActivity : BaseActivity(),LongClickListAdapter.OnItemClickListener,View.OnClickListener{
    private var binding: ActivityLongClickSettingBinding? = null
    var recyclerView:RecyclerView?=null
    private var adapter: LongClickListAdapter? = null
    var longClickList:ArrayList<FamilyModel>?=null
    var clickItem:Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLongClickSettingBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Reads the "list" extra put in by FunctionKeyActivity, with the fixed entries already at
        // indexes 0 to 2.
        longClickList=intent.getSerializableExtra("list") as ArrayList<FamilyModel>?
        initView()
    }

    fun initView(){
        recyclerView=binding?.longclickRecyclerview
        // If the stored index is past the end, for example 5 with a list of 5, it is reset to 0,
        // the disabled entry, before being used as an index.
        if((preferences.longClickSettingItem+1) > longClickList?.size!!){
            preferences.longClickSettingItem = 0
        }
        // Saving without picking an item keeps the current setting
        clickItem = preferences.longClickSettingItem
        longClickList?.get(preferences.longClickSettingItem)?.isSelect=true
        val mlayoutmanager = LinearLayoutManager(this)
        mlayoutmanager.orientation = LinearLayoutManager.VERTICAL
        adapter = if (longClickList != null) LongClickListAdapter(
            longClickList!!
        ) else null
        recyclerView?.layoutManager=mlayoutmanager
        // Gives the adapter the starting selected row so the saved choice shows as selected when
        // the screen opens.
        adapter?.selPosition = preferences.longClickSettingItem
        recyclerView?.adapter=adapter
        adapter?.setOnItemClickListener(this)
        binding?.topLayout?.topTitle?.text="长按设置"
        binding?.topLayout?.back?.setOnClickListener(this)
        binding?.save?.setOnClickListener(this)
    }

    /**
     * Only records the tapped position; nothing is persisted until Save calls saveSetting.
     */
    override fun onItemClick(view: View, position: Int) {
        clickItem = position
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.back->{
                finish()
            }
            R.id.save->{
                saveSetting()
            }
        }
    }

    private fun saveSetting() {
        preferences.longClickSettingItem = clickItem
        finish()
    }
}
