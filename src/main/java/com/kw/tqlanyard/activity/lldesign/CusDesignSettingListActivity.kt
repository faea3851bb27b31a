/*
 * Lists the saved custom light effects after a leading close entry and sends the tapped one to the
 * device. onResume reloads the list from customizeViewModel.getCustomize(), puts the close entry
 * first, and checkData hands the list and the saved selection to the adapter. A tap works only
 * while the device reports connected. It stores the position and name, and sendData then sends
 * either the close command for position 0 or that entry's flicker settings. A long tap and the add
 * button open CustomizeSettingActivity to edit or add an entry, and returning here triggers
 * onResume and a reload.
 */
package com.kw.tqlanyard.activity.lldesign

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvabex.sdk.manager.KwManager
import com.obvabex.sdk.utils.LogUtils
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.lldesign.adapter.DesignSettingAdapter
import com.kw.tqlanyard.databinding.ActivityCusDesignSettingListBinding
import com.kw.tqlanyard.db.model.CustomizeDesignModel
import com.kw.tqlanyard.toast.MotionToastStyle
import java.util.ArrayList

class CusDesignSettingListActivity : BaseActivity(), DesignSettingAdapter.OnItemClickListener,
    View.OnClickListener{
    private lateinit var binding: ActivityCusDesignSettingListBinding
    private var adapter: DesignSettingAdapter? = null
    var recyclerView: RecyclerView? = null
    /**
     * After loading, index 0 is always the close entry, so list indexes, adapter positions and the
     * saved preference position all line up.
     */
    private var textList:MutableList<CustomizeDesignModel> = ArrayList()
    private var tempList:MutableList<CustomizeDesignModel> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCusDesignSettingListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    fun initView() {
        recyclerView = binding.listview
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        // The cast relies on textList being a java.util.ArrayList. getData may later replace the
        // list object, which is why checkData assigns modelList again.
        adapter = DesignSettingAdapter(textList as java.util.ArrayList<CustomizeDesignModel>)
        recyclerView?.layoutManager = manager
        recyclerView?.adapter = adapter
        adapter?.setOnItemClickListener(this)
        binding.apply {
            topLayout.topTitle.text = "自定义光效"
            topLayout.back.setOnClickListener(this@CusDesignSettingListActivity)
            add.setOnClickListener(this@CusDesignSettingListActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        getData()
    }
    private fun getData() {
        textList.clear()
        // Non-empty database results replace textList outright. A null or empty result keeps the
        // cleared list, so only the close entry is shown.
        observeOnce(customizeViewModel.getCustomize()) { dbList ->
            if(!dbList.isNullOrEmpty())textList = dbList as MutableList<CustomizeDesignModel>
            // The close entry is shown selected when the saved position is 0.
            //加入关闭选项
            textList.add(0, CustomizeDesignModel(0,false,0,5,false,R.drawable.tq_design_close_img,"关闭",preferences.getDesginCusCheckItemPos() == 0))
            checkData()
        }
    }

    override fun onItemClick(view: View, position: Int) {
        // A null kwManager counts as not connected, because the comparison with true then fails.
        if ((kwManager?.getDeviceState()) == true) {
            // The saved position counts the close entry, so 0 means custom effects are switched
            // off.
            preferences.setDesginCusCheckItemPos(position)
            preferences.setDesginCusCheckItemName(textList[position].name)
            sendData(position)
        } else {
            this@CusDesignSettingListActivity.runOnUiThread {
                showTip("设备未连接",MotionToastStyle.ERROR)
            }
        }
    }
    private fun sendData(position: Int) {
        if (position == 0) {
            preferences.setCusDesignIsopen(false)
            kwManager?.sendCommand(KwManager.SET_CLOSE_CUS_LED_MODEL,0,0,0)
        } else {
            // Choosing a custom effect also writes 5 as the saved position of the other design
            // list and flags custom design as open.
            preferences.setDesginCheckItemPos(5)
            preferences.setCusDesignIsopen(true)
            // The second argument inverts isFlicker: true sends 1 xor 1 = 0, false sends 0 xor 1 =
            // 1. The speed goes last, unchanged.
            kwManager?.sendCommand(KwManager.SET_LED_CUS_FLICKER,textList[position].flickerType,
                (if (textList[position].isFlicker) 1 else 0) xor 1,textList[position].speed)

        }
    }
    /**
     * Marks the given position selected and saves that row through customizeViewModel. The other
     * rows are deselected only in memory, and nothing happens when the list holds just the close
     * entry.
     */
    fun update(position: Int) {
        tempList.clear()
        if (textList.size > 1) {
            for (i in 0 until textList.size) {
                if (position == i) {
                    val model: CustomizeDesignModel = textList[position]
                    model.isSelect = true
                    customizeViewModel.update(model)
                } else {
                    textList[i].isSelect = false
                }
                LogUtils.v(" position = " + position + "  - -- - - " + textList[position].isSelect)
            }
        }
    }
     private  fun checkData() {
        adapter?.modelList = textList as java.util.ArrayList<CustomizeDesignModel>
        // The selection comes from preferences rather than from the models' isSelect flags.
        adapter?.selPosition = preferences.getDesginCusCheckItemPos()
        adapter?.notifyDataSetChanged()
    }
    override fun onItemLongClick(view: View, position: Int) {
        //进入自定义设置界面，重新编辑
        val intent = Intent(this, CustomizeSettingActivity::class.java)
        intent.putExtra("isadd", false)
        intent.putExtra("customize",textList[position])
        // Tells the editor whether the entry being edited is the one currently applied. A long tap
        // on position 0 passes the close entry in the same way.
        if ( preferences.getDesginCusCheckItemPos() == position)
        {
            intent.putExtra("itempos", true)
        } else {
            intent.putExtra("itempos", false)
        }
        startActivity(intent)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.add -> {//添加进入自定义设置界面
                val intent = Intent(this, CustomizeSettingActivity::class.java)
                // "isadd" true opens the editor with no "customize" extra, so it starts a new
                // entry.
                intent.putExtra("isadd", true)
                startActivity(intent)
            }
            R.id.back -> {
                this.finish()
            }
        }
    }

}
