/*
 * Lets the user edit a nickname and an account held in the preferences property from BaseActivity.
 * initView fills both fields from preferences and falls back to fixed default text when a stored
 * value is null or empty. The save button checks that both fields are non-empty, writes them back
 * and closes the screen.
 */
package com.kw.tqlanyard.activity.userinfo

import android.os.Bundle
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.databinding.ActivityUserInfoBinding
import com.kw.tqlanyard.toast.MotionToastStyle

class UserInfoActivity: BaseActivity() {

    private var binding: ActivityUserInfoBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserInfoBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        initView()

    }

    fun initView(){
        binding?.topLayout?.topTitle?.setText("个人信息修改")
        // A stored empty string counts as missing, so the default text is shown instead.
        if (preferences.username != null && preferences.username!!.length > 0){
            binding?.name?.setText(preferences.username)
        } else {
            binding?.name?.setText("体启001")
        }
        if (preferences.account != null && preferences.account!!.length > 0){
            binding?.accont?.setText(preferences.account)
        } else {
            binding?.accont?.setText("Supercat")
        }
        binding?.save?.setOnClickListener {
            // Each empty field shows an error tip and returns early, so nothing is written unless
            // both fields are filled.
            if (binding?.name?.getText()!!.length < 1){
                showTip("请输入昵称", MotionToastStyle.ERROR)
                return@setOnClickListener
            }
            if (binding?.accont?.getText()!!.length < 1){
                showTip("请输入账号", MotionToastStyle.ERROR)
                return@setOnClickListener
            }
            // Both values are written only after both checks pass, and finish follows, so the
            // screen closes only on a successful save.
            preferences.username = binding?.name?.text?.toString()
            preferences.account = binding?.accont?.text?.toString()
            finish()
        }
        binding?.topLayout?.back?.setOnClickListener {
            finish()
        }
    }

}
