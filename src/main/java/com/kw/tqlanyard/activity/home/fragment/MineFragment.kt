/*
 * Shows the user's saved nickname and account, and opens another screen for each of four tapped
 * views. onCreateView inflates mine_fragment, and onViewCreated binds that view and makes the
 * fragment the click listener for the four views. onClick then starts the activity that matches
 * the tapped view's id. The text is read from SharedPreferencesUtils in onResume, which runs after
 * onViewCreated, so the binding is already set when it is used.
 */
package com.kw.tqlanyard.activity.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.device.BondDeviceListActivity
import com.kw.tqlanyard.activity.family.FamilyListActivity
import com.kw.tqlanyard.activity.heath.HealthRecordsActivity
import com.kw.tqlanyard.activity.userinfo.UserInfoActivity
import com.kw.tqlanyard.databinding.MineFragmentBinding
import com.kw.tqlanyard.utils.SharedPreferencesUtils

/**
 * Personal tab: the stored nickname and account, and the rows that open my devices, family,
 * health records and user info.
 */
class MineFragment : Fragment(), View.OnClickListener {
    /**
     * Null until onViewCreated binds the view. onResume reads it with ?. so a null binding only
     * skips the text update.
     */
    private var viewBinding: MineFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mine_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the view returned by onCreateView, so the layout inflated there and this binding
        // class must both be mine_fragment.
        val fragmentBinding = MineFragmentBinding.bind(view)
        viewBinding = fragmentBinding
        fragmentBinding.apply {
            // The four views share one listener, and onClick tells them apart by view id. A view
            // added here without a matching branch in onClick does nothing when tapped.
            deviceLayout.setOnClickListener(this@MineFragment)
            famliyLayout.setOnClickListener(this@MineFragment)
            healthyLayout.setOnClickListener(this@MineFragment)
            headImg.setOnClickListener(this@MineFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so a change saved in UserInfoActivity shows on return. An empty
        // value keeps the layout's text.
        val preferences = SharedPreferencesUtils(requireContext())
        // isNullOrEmpty covers both the null that getUsername returns for a key never written and
        // a stored empty string.
        if (!preferences.username.isNullOrEmpty()) {
            viewBinding?.name?.text = preferences.username
        }
        if (!preferences.account.isNullOrEmpty()) {
            viewBinding?.account?.text = preferences.account
        }
    }

    override fun onClick(v: View) {
        // Any id not listed falls through the when with no action.
        when (v.id) {
            R.id.device_layout -> {//我的设备
                startActivity(Intent(activity, BondDeviceListActivity::class.java))
            }
            R.id.famliy_layout -> {//家人
                startActivity(Intent(activity, FamilyListActivity::class.java))
            }
            R.id.healthy_layout -> {//健康档案
                startActivity(Intent(activity, HealthRecordsActivity::class.java))
            }
            R.id.head_img -> {//个人信息
                startActivity(Intent(activity, UserInfoActivity::class.java))
            }
        }
    }
}
