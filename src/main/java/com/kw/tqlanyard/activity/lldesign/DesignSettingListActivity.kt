/*
 * Shows five light-pattern presets as a vertical list and lets the user pick one to send to the
 * connected device. The chosen entry is saved in preferences.desginCheckItemPos as a 1-based
 * index, while the adapter uses a 0-based selPosition, so every hand-off adds or subtracts one.
 * onCreate builds the view and fills the list. Each onResume then rewrites the fifth entry from
 * the custom-design preferences. An item click saves the choice and sends a SET_LED_MODEL command
 * through kwManager, but only when the device reports it is connected.
 */
package com.kw.tqlanyard.activity.lldesign

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obvabex.sdk.manager.KwManager
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.lldesign.adapter.DesignSettingAdapter
import com.kw.tqlanyard.databinding.ActivityDesignSettingListBinding
import com.kw.tqlanyard.db.model.CustomizeDesignModel
import com.kw.tqlanyard.toast.MotionToastStyle

class DesignSettingListActivity : BaseActivity(), DesignSettingAdapter.OnItemClickListener, View.OnClickListener {
    private lateinit var binding: ActivityDesignSettingListBinding
    /**
     * Backing list handed to the adapter. It must hold all five entries before checkCus runs,
     * because that method reads index 4 directly.
     */
    private var textList: MutableList<CustomizeDesignModel> = ArrayList()
    var recyclerView: RecyclerView? = null
    private var adapter: DesignSettingAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDesignSettingListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    fun initView() {
        recyclerView = binding.listview
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // The cast succeeds because textList was created as an ArrayList.
        adapter = DesignSettingAdapter(textList as ArrayList<CustomizeDesignModel>)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        adapter?.setOnItemClickListener(this)
        binding.topLayout.topTitle.text = "光语设置"
        binding.topLayout.back.setOnClickListener(this)
        binding.edit.setOnClickListener(this)
    }

    fun initData() {
        // Entries are added in display order, so row n is checked when the stored value is n+1; a
        // stored value of 3 marks the third row.
        textList.add(CustomizeDesignModel(0, false, 0, 5, false, R.drawable.tq_design_close_img, "关闭", preferences.desginCheckItemPos == 1))
        textList.add(CustomizeDesignModel(0, false, 0, 5, false, R.drawable.tq_defaut_design_item_img, "默认1", preferences.desginCheckItemPos == 2))
        textList.add(CustomizeDesignModel(0, false, 0, 5, false, R.drawable.tq_defaut_design_item_img, "默认2", preferences.desginCheckItemPos == 3))
        textList.add(CustomizeDesignModel(0, false, 0, 5, false, R.drawable.tq_defaut_design_item_img, "默认3", preferences.desginCheckItemPos == 4))
        textList.add(CustomizeDesignModel(0, false, 0, 5, false, R.drawable.tq_custom_close_img, "关闭", preferences.desginCheckItemPos == 5))
        // After the list is filled, it is passed to the adapter again and a redraw is requested,
        // so all five rows and the saved check show.
        adapter?.modelList = textList as ArrayList<CustomizeDesignModel>
        // Converts the 1-based stored value to the adapter's 0-based row; a stored 5 becomes row
        // 4, the custom entry.
        adapter?.selPosition = preferences.desginCheckItemPos - 1
        adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        checkCus()
    }

    /**
     * Refreshes the fifth row on every resume, so changes made in the custom editor appear when
     * the user returns. When the custom design is on, a null or empty saved name falls back to a
     * default label; when it is off, the row shows the closed label and image.
     */
    private fun checkCus() {
        if (preferences.cusDesignIsopen) {
            if (!preferences.desginCusCheckItemName.isNullOrEmpty()) {
                textList[4].name = preferences.desginCusCheckItemName.toString()
            } else {
                textList[4].name = "自定义"
            }
            textList[4].imageId = R.drawable.tq_custom_open_img
        } else {
            textList[4].name = "关闭"
            textList[4].imageId = R.drawable.tq_custom_close_img
        }
        adapter?.selPosition = preferences.desginCheckItemPos - 1
        adapter?.notifyDataSetChanged()
    }

    override fun onItemClick(view: View, position: Int) {
        if (kwManager != null && kwManager!!.deviceState) {
            // Row 0 is saved and sent as 1, and row 4 as 5, matching the values initData compares
            // against.
            preferences.desginCheckItemPos = position + 1
            sendData(position + 1)
        } else {
            runOnUiThread { showTip("设备未连接", MotionToastStyle.ERROR) }
        }
    }

    /**
     * The parameter is already 1-based when it arrives; it goes out as the command's first
     * argument with the other two set to zero.
     */
    private fun sendData(position: Int) {
        kwManager?.let { manager ->
            manager.sendCommand(KwManager.SET_LED_MODEL, position, 0, 0)
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.back) {
            // Stops this activity receiving device events before it closes.
            kwManager?.unregisterOnDeviceEventListener(this)
            finish()
        } else if (id == R.id.edit) {
            val intent = Intent(this@DesignSettingListActivity, CusDesignSettingListActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onItemLongClick(view: View, position: Int) {}
}
