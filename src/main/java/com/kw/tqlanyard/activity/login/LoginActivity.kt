/*
 * Runs the phone-and-password login screen and hands login actions to LoginViewModel. onCreate
 * inflates the view binding, passes the activity to the view model, and then wires the listeners.
 * From then on, every text edit sends both field values to the view model. The login button checks
 * the phone number and password locally before calling loginWX, while the QQ and WeChat buttons
 * call the view model straight away. Results that come back to the activity are passed on.
 * Activity results with known request codes go to Tencent together with one of the view model's
 * listeners. New intents store their token extras in public fields, and permission results go to
 * PermissionMgr.
 */
package com.kw.tqlanyard.activity.login

import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.obvabex.sdk.utils.LogUtils
import com.kw.tqlanyard.R
import com.kw.tqlanyard.activity.base.BaseActivity
import com.kw.tqlanyard.databinding.ActivityLoginBinding
import com.kw.tqlanyard.thirdlogin.qq.PermissionMgr
import com.tencent.tauth.Tencent
import java.util.regex.Pattern
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : BaseActivity() {
    lateinit var username: EditText
    lateinit var password: EditText
    /**
     * Supplied by Koin dependency injection and scoped to this activity.
     */
    private val loginViewModel: LoginViewModel by viewModel<LoginViewModel>()
    private lateinit var binding: ActivityLoginBinding
    private var isHide: Boolean = false
    var user_openId: String? = null
    var accessToken: String? = null
    var refreshToken: String? = null
    var scope: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //初始化viewmodel
        loginViewModel.initData(this)
        username = binding.username
        password = binding.password
        val login = binding.login
        val btnRegist = binding.btnRegist
        val forgetPsd = binding.forgetPsd
        //显示密码
        val psd_show_bt = binding.psdShowBt
        //显示密码button点击监听
        psd_show_bt.setOnClickListener {
            isShowPassword(
                psd_show_bt, password
            )
        }
        // Edits to either field send both current values, so the view model always checks the pair
        // together.
        username.afterTextChanged {
            loginViewModel.loginDataChanged(
                username.text.toString(),
                password.text.toString()
            )
        }
        password.apply {
            afterTextChanged {
                loginViewModel.loginDataChanged(
                    username.text.toString(),
                    password.text.toString()
                )
            }
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still happens.
            setOnEditorActionListener { _, _, _ ->
                false
            }
            login.setOnClickListener {
                val shake = AnimationUtils.loadAnimation(context, R.anim.shake)
                // Because && short-circuits, a bad phone number skips the password check, so only
                // one toast appears. The shake animation plays on every tap, whether or not
                // validation passed.
                if (checkPhone() && checkPsd()) loginViewModel.loginWX()
                login.startAnimation(shake)
            }
            btnRegist.setOnClickListener {
                loginViewModel.register(this@LoginActivity)
            }
            //忘记密码
            forgetPsd.setOnClickListener {
                loginViewModel.userinfo(this@LoginActivity)
            }
            binding.qqlogin.setOnClickListener { loginViewModel.loginQQ() }
            binding.wxlogin.setOnClickListener { loginViewModel.loginWX() }
        }
    }

    /**
     * 接收意图
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls return this one rather than the
        // launch intent.
        setIntent(intent)
        // An extra that is missing from the intent leaves its field null.
        user_openId = intent.getStringExtra("openId")
        accessToken = intent.getStringExtra("accessToken")
        refreshToken = intent.getStringExtra("refreshToken")
        scope = intent.getStringExtra("scope")
        // Logs only whether a token arrived, never its value.
        LogUtils.v("accessToken received: ${!accessToken.isNullOrEmpty()}")
    }

    /**
     * 权限回调
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result after the platform handler so PermissionMgr can act on what the user
        // granted.
        PermissionMgr.getInstance().onRequestPermissionsResult(
            this, requestCode, permissions, grantResults
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes 10102 and 11101 both go to loginListener, and 10114 goes to
        // commonChannelApiListener. Any other code reaches only the super call below.
        when (requestCode) {
            10102 -> Tencent.onActivityResultData(
                requestCode,
                resultCode,
                data,
                loginViewModel.loginListener
            )
            10114 ->
                Tencent.onActivityResultData(
                    requestCode,
                    resultCode,
                    data,
                    loginViewModel.commonChannelApiListener
                )

            11101 -> Tencent.onActivityResultData(
                requestCode, resultCode, data, loginViewModel.loginListener
            )

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 将光标移到密码末尾
     ***/
    private fun isShowPassword(bt: Button, editText: EditText) {
        // Moves the cursor to the end of the current text. For example, with 8 characters typed
        // the selection index becomes 8.
        editText.setSelection(editText.text.toString().length)
    }

    /**
     * 验证手机号
     */
    private fun checkPhone(): Boolean {
        val phone = username.text.toString()
        if (phone.isNotEmpty()) {
            // Requires exactly 11 digits starting with 13 to 19. A number starting with 12, or one
            // with only 10 digits, fails and shows the input-error toast.
            val pattern = Pattern.compile("^(13|14|15|16|17|18|19)\\d{9}$")
            if (pattern.matcher(phone).matches()) {
                return true
            } else {
                Toast.makeText(this, "账号输入错误", Toast.LENGTH_SHORT).show()
                return false
            }
        } else {
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
    }

    /**
     * 验证密码
     */
    private fun checkPsd(): Boolean {
        if (password.text.toString().isNotEmpty()) {
            // The range is inclusive, so passwords of 6 and 11 characters pass, while 5 or 12
            // characters show the length toast.
            if (password.text.toString().length in 6..11) {
                return true
            } else {
                Toast.makeText(this, "密码长度错误，请输入6-11位密码", Toast.LENGTH_SHORT).show()
                return false
            }
        } else {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
            return false
        }
    }
}
