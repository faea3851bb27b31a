/*
 * Lets the user pick which of five actions a single click triggers and stores the chosen index in
 * preferences.clickSettingItem. initView must run before initData, because initData fills the list
 * behind the adapter built there. Each entry is a ClickSettingBean, flagged selected when its
 * index equals the stored value. A tap only updates clickItem. Nothing is written until save, and
 * back leaves the stored value as it was.
 */
package com.kw.tqlanyard.activity.functionsetting

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.functionsetting.adapter.KeySettingListAdapter
import com.kw.tqlanyard.activity.functionsetting.bean.ClickSettingBean
import com.kw.tqlanyard.databinding.ActivityKeySettingBinding

class ClickSettingActivity : BaseActivity(), KeySettingListAdapter.OnItemClickListener, View.OnClickListener {
    private var binding: ActivityKeySettingBinding? = null
    private var adapter: KeySettingListAdapter? = null
    var recyclerView: RecyclerView? = null
    /**
     * An entry's position in this list is the number that gets stored, so reordering entries
     * changes what saved values mean.
     */
    private val textList: MutableList<ClickSettingBean> =
        ArrayList<ClickSettingBean>()
    /**
     * Starts as the stored setting in initData, so saving without a tap keeps it.
     */
    var clickItem: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKeySettingBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        initView()
        initData()
    }

    fun initView() {
        recyclerView = binding?.clickRecyclerview
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        adapter = KeySettingListAdapter(textList)
        recyclerView?.layoutManager = manager
        recyclerView?.adapter = adapter
        adapter?.setOnItemClickListener(this)
        binding?.topLayout?.topTitle?.text = "单击设置"
        binding?.topLayout?.back?.setOnClickListener(this)
        binding?.saveClicksetting?.setOnClickListener(this)
    }

    fun initData() {
        // Each comparison constant equals the entry's list position; for example, a stored 3 flags
        // the fourth entry as selected.
        textList.add(
            ClickSettingBean(
                R.drawable.tq_doubleclick_close_img,
                "禁用",
                preferences.clickSettingItem == 0
            )
        )
        textList.add(
            ClickSettingBean(
                R.mipmap.tq_click_setting_heart_img,
                "心率检测",
                preferences.clickSettingItem == 1
            )
        )
        textList.add(
            ClickSettingBean(
                R.mipmap.tq_click_setting_heart_report_img,
                "心率报告",
                preferences.clickSettingItem == 2
            )
        )
        textList.add(
            ClickSettingBean(
                R.mipmap.tq_click_setting_oxy_img,
                "血氧检测",
                preferences.clickSettingItem == 3
            )
        )
        textList.add(
            ClickSettingBean(
                R.mipmap.tq_click_setting_oxy_report_img,
                "血氧报告",
                preferences.clickSettingItem == 4
            )
        )

        // Entries were added after the adapter was attached, so the list and stored index are
        // handed over and all rows are redrawn.
        adapter?.modelList = textList
        adapter?.selPosition = preferences.clickSettingItem
        clickItem = preferences.clickSettingItem
        adapter?.notifyDataSetChanged()
    }

    /**
     * position is the tapped row, 0 to 4, and is later saved unchanged as the setting value.
     */
    override fun onItemClick(view: View, position: Int) {
        clickItem = position
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> finish()
            R.id.save_clicksetting -> saveSetting()
            else -> {}
        }
    }

    /**
     * This is the only path that persists the choice.
     */
    private fun saveSetting() {
        preferences.clickSettingItem = clickItem
        finish()
    }

}
