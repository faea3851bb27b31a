/*
 * Holds QQ and WeChat login SDK handles for one Activity and drives sign-in through them. initData
 * must run first. It stores the Activity, creates the Tencent instance, and creates and registers
 * the WeChat IWXAPI. Before that, the login and logout methods reach null handles through safe
 * calls and do nothing. A QQ login result comes back through loginListener: its BaseUiListener
 * base drops empty JSON and hands non-empty responses to initOpenidAndToken, which stores token,
 * expiry and open id on the Tencent instance. On the WeChat side, loginWX only sends the auth
 * request, and getUserInfo passes a token-check URL to NetworkUtil with the caller's Handler.
 */
package com.kw.tqlanyard.activity.login

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.Patterns
import androidx.lifecycle.ViewModel
import com.obvabex.sdk.utils.LogUtils
import com.kw.tqlanyard.thirdlogin.qq.PermissionMgr
import com.kw.tqlanyard.wxapi.NetworkUtil
import com.tencent.connect.common.Constants
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

class LoginViewModel : ViewModel() {

    /**
     * Stays null until initData. After that the ViewModel keeps a reference to this Activity and
     * passes it to QQ login and logout.
     */
    var context: Activity? = null
    private var api: IWXAPI? = null

    var mTencent: Tencent? = null
    /**
     * Uses the base behaviour only: it logs errors and cancels and never stores a token.
     */
    var commonChannelApiListener: IUiListener = BaseUiListener()
    /**
     * Passed to QQ login. Its override sends each non-empty response on to initOpenidAndToken.
     */
    var loginListener: IUiListener = object : BaseUiListener() {
        override fun doComplete(values: JSONObject?) {
            LogUtils.v("doComplete------")
            initOpenidAndToken(values)
        }
    }


    fun initData(context: Activity) {
        this.context = context
        //qq登录
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context, "com.tencent.sample.fileprovider");
        PermissionMgr.getInstance().requestPermissions(context)
        Tencent.setIsPermissionGranted(true);
        //wx登录
        //第一个参数是上下文，第二个参数是APPID
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true)
        //将应用的appId注册到微信
        api?.registerApp("YOUR_WX_APP_ID")
        // 将该app注册到微信
        WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WX_APP_ID")


    }

    /** qq登录 */
    fun loginQQ() {
        // This check only logs, and login runs whether or not the session is valid.
        if (mTencent != null && !mTencent!!.isSessionValid) {
            LogUtils.v("登录")
        }
        val params = HashMap<String, Any?>()
        params[Constants.KEY_SCOPE] = "all"
        mTencent?.login(context, loginListener, params)
    }

    /**wx登录 */
    fun loginWX() {
        // The WeChat auth request asks for the snsapi_userinfo scope with state "none". Nothing
        // here reads the reply.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "none"
        api?.sendReq(req)
    }

    /**wx登录通过网络库获取用户信息*/
    fun getUserInfo(accessToken: String, openId: String, handler: Handler) {
        val url = String.format(
            "https://api.weixin.qq.com/sns/auth?access_token=%s&openid=%s",
            accessToken,
            openId
        )
        // The 2 is passed through unchanged along with the caller's Handler.
        NetworkUtil.sendWxAPI(handler, url, 2)
    }


    /**qq退出登录*/
    fun loginQQOut() {
        mTencent?.logout(context);
    }


    fun initOpenidAndToken(jsonObject: JSONObject?) {
        try {
            // getString throws when a key is missing, and the catch then leaves the Tencent
            // session unchanged. A null jsonObject gives three nulls, which TextUtils.isEmpty
            // treats as empty, so nothing is stored.
            val token: String? = jsonObject?.getString("access_token")
            val expires: String? = jsonObject?.getString("expires_in")
            val openId: String? = jsonObject?.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(
                    openId
                )
            ) {
                mTencent?.setAccessToken(token, expires)
                mTencent?.setOpenId(openId)
            }
        } catch (e: Exception) {
        }
    }

    fun loginDataChanged(username: String, password: String) {
        if (isUserNameValid(username)) {
            isPasswordValid(password)
        }
    }

    // A placeholder username validation check
    private fun isUserNameValid(username: String): Boolean {
        return if (username.contains('@')) {
            Patterns.EMAIL_ADDRESS.matcher(username).matches()
        } else {
            username.isNotBlank()
        }
    }

    // A placeholder password validation check
    private fun isPasswordValid(password: String): Boolean {
        // Requires at least six characters: "12345" fails and "123456" passes.
        return password.length > 5
    }


    fun register(con: Context) {
    }

    fun userinfo(con: Context) {
    }

    open class BaseUiListener : DefaultUiListener() {
        /**
         * The cast throws if the SDK returns anything other than a JSONObject. An empty object is
         * logged as a failure and stops here, so doComplete only ever sees non-empty JSON.
         */
        override fun onComplete(response: Any) {
            val obj = (response as JSONObject)
            if (obj.length() == 0) {
                LogUtils.v("返回为空登录失败")
                return
            }
            LogUtils.v("登录成功");
            doComplete(response)
        }

        open fun doComplete(values: JSONObject?) {
            LogUtils.v("doComplete: ")
        }

        override fun onError(e: UiError) {
            LogUtils.v("onError: " + e.errorDetail);
        }

        override fun onCancel() {
            LogUtils.v("onCancel");
        }
    }
}
