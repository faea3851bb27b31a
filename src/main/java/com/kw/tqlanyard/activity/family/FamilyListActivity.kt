/*
 * Lists the stored family members and, depending on the call extra, either dials a member on tap
 * or opens FamilyInfoActivity to edit that member. The rows come from observing
 * familyViewModel.getAll() with this activity as lifecycle owner. Each non-empty emission replaces
 * both textList and the adapter's list, so tap positions index the rows shown. The add button
 * opens FamilyInfoActivity in add mode.
 */
package com.kw.tqlanyard.activity.family

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.activity.family.adapter.FamilyListAdapter
import com.kw.tqlanyard.databinding.ActivityFamilyListBinding
import com.kw.tqlanyard.db.model.FamilyModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 家人信息
 */
class FamilyListActivity : BaseActivity(), FamilyListAdapter.OnItemClickListener,View.OnClickListener {

    var familyRecyclerView: RecyclerView?=null
    private lateinit var binding: ActivityFamilyListBinding
    private var adapter: FamilyListAdapter?=null
    /**
     * Comes from the call extra, defaulting to false. It selects the tap behaviour and the title
     * and button text, and it is passed to the adapter.
     */
    var isCall = false
    /**
     * Starts empty and is shared with the adapter until the first non-empty emission swaps in the
     * observed list.
     */
    private var textList: MutableList<FamilyModel> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFamilyListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isCall = intent.getBooleanExtra("call",false)
        initView()
        initData()
    }



    private fun initView(){

        familyRecyclerView = binding.familyRecyc
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        adapter = FamilyListAdapter(textList,isCall)
        familyRecyclerView?.layoutManager = layoutManager
        familyRecyclerView?.adapter = adapter
        adapter?.setOnItemClickListener(this)
        binding.topLayout.back.setOnClickListener(this)
        binding.addFamily.setOnClickListener(this)
        if (isCall){
            binding.topLayout.topTitle.text = "家人"
            binding.addFamily.text = "设置家人信息"
        }else{
            binding.topLayout.topTitle.text = "我的家人"
            binding.addFamily.text = "增加家人"
        }


    }

    private  fun initData(){
        GlobalScope.launch(Dispatchers.Main) {
            familyViewModel.getAll().observe(this@FamilyListActivity) {
                if (it != null && it.isNotEmpty()) {
                    // The same list instance goes to the adapter, which keeps onItemClick
                    // positions aligned with the rows.
                    textList = it as MutableList<FamilyModel>
                    adapter?.modelList = textList
                    adapter?.notifyDataSetChanged()
                }else{
                    // A null or empty list clears the shown list.
                    (adapter?.modelList as? MutableList)?.clear()
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onItemClick(view: View, position: Int) {
        if (isCall){
            // In call mode, a tap dials the member's stored phone number through callPhone.
            callPhone(textList[position].phone)
        }else{
            val intent = Intent(this, FamilyInfoActivity::class.java)
            intent.putExtra("isadd", false)
            // Passes the model as a Serializable extra with isadd false, which FamilyInfoActivity
            // uses to prefill the fields and show delete.
            intent.putExtra("family", textList[position])
            startActivity(intent)
        }

    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.add_family->{
                val intent = Intent(this, FamilyInfoActivity::class.java)
                intent.putExtra("isadd", true)
                startActivity(intent)
            }
            R.id.back->finish()
        }
    }
}
