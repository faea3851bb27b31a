package com.kw.tqlanyard

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.kw.tqlanyard.activity.home.HomeActivity
import com.kw.tqlanyard.activity.home.fragment.MineFragment
import com.kw.tqlanyard.activity.login.LoginActivity
import com.kw.tqlanyard.activity.login.LoginViewModel
import com.kw.tqlanyard.activity.userinfo.UserInfoActivity
import com.kw.tqlanyard.utils.SharedPreferencesUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Writes "name:what" into [got] for each answer. */
private fun recorder(name: String, got: MutableList<String>) = object : IUiListener {
    override fun onComplete(response: Any) { got += "$name:complete" }
    override fun onError(error: UiError) { got += "$name:error" }
    override fun onCancel() { got += "$name:cancel" }
}

@RunWith(RobolectricTestRunner::class)
class UserLoginTest : AppTest() {

    @Test
    fun userInfoShowsStoresAndRefusesEmptyThenPersonalTabShowsIt() {
        val prefs = SharedPreferencesUtils(RuntimeEnvironment.getApplication())
        val info = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        // Before anything is saved, the form shows fixed default name and account.
        assertEquals("体启001", info.text(R.id.name))
        assertEquals("Supercat", info.text(R.id.accont))
        info.type(R.id.name, "")
        info.click(R.id.save)
        assertEquals("请输入昵称", tip())
        info.type(R.id.name, "小明")
        info.type(R.id.accont, "")
        info.click(R.id.save)
        assertEquals("请输入账号", tip())
        // Both refusals keep the screen open and store nothing: the saved username is still null.
        assertFalse(info.isFinishing)
        assertNull(prefs.username)
        info.type(R.id.accont, "xm2024")
        info.click(R.id.save)
        // A save with both fields filled closes the screen.
        assertTrue(info.isFinishing)

        // A new screen reads back what the save stored.
        val again = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        assertEquals("小明", again.text(R.id.name))
        assertEquals("xm2024", again.text(R.id.accont))

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.click(R.id.mine)
        var mine: View? = null
        // The Mine fragment is attached and laid out on the main looper after the tab click, so
        // the looper runs until its view is shown before the fields are read.
        waitFor {
            mine = home.supportFragmentManager.fragments.filterIsInstance<MineFragment>()
                .firstOrNull()?.view
            mine?.isShown == true
        }
        assertEquals("小明", mine!!.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("xm2024", mine!!.findViewById<TextView>(R.id.account).text.toString())
    }

    @Test
    fun loginChecksFieldsShakesAndHandsSignInToWeChatAndQq() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // ViewModelProvider gives the activity-scoped instance, the same one the screen uses, so
        // listeners set on it below are the ones the screen calls.
        val vm = ViewModelProvider(login)[LoginViewModel::class.java]
        assertSame(login, vm.context)
        // Clearing the log makes the sendReq count below cover only the clicks of this test.
        ShadowLog.clear()
        login.click(R.id.login) // empty fields: refused, nothing sent
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast())
        login.type(R.id.username, "13800138000") // the view model's checks run on each change
        login.type(R.id.password, "123456")

        // WeChat's SDK takes the request; with no WeChat installed it refuses it on its signature check.
        login.click(R.id.login)
        // A login click with valid fields starts an animation on the login button.
        assertNotNull(login.findViewById<View>(R.id.login).animation)
        login.click(R.id.wxlogin)
        val sent = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").filter { "sendReq" in it.msg }
        // Two sendReq lines since the clear: the count covers both the login click and the WeChat
        // click.
        assertEquals(2, sent.size)

        val got = mutableListOf<String>()
        // Swapping in recorders shows which listener each QQ answer reaches.
        vm.loginListener = recorder("login", got)
        vm.commonChannelApiListener = recorder("common", got)
        login.click(R.id.qqlogin)
        assertEquals(listOf("login:error"), got)

        got.clear()
        for (code in listOf(10102, 10114, 11101, 4242)) {
            val request = Intent("qq.auth.$code")
            login.startActivityForResult(request, code)
            shadowOf(login).receiveResult(request, Activity.RESULT_OK, Intent())
        }
        assertEquals(listOf("login:error", "common:error", "login:error"), got)
    }

    @Test
    fun loginViewModelUsernameAndPasswordChecks() {
        val vm = LoginViewModel()
        // The validators are private, so they are called by reflection on a bare view model.
        fun check(name: String, value: String) = LoginViewModel::class.java
            .getDeclaredMethod(name, String::class.java).apply { isAccessible = true }
            .invoke(vm, value) as Boolean
        // A plain name or a full address passes, a blank name or an address with nothing after the
        // at sign fails; for passwords, five characters fail and six pass.
        assertTrue(check("isUserNameValid", "bob"))
        assertFalse(check("isUserNameValid", "  "))
        assertTrue(check("isUserNameValid", "bob@example.com"))
        assertFalse(check("isUserNameValid", "bob@"))
        assertFalse(check("isPasswordValid", "12345"))
        assertTrue(check("isPasswordValid", "123456"))
    }

    @Test
    fun qqAnswerSetsTheSessionOnlyWhenFull() {
        val vm = LoginViewModel()
        vm.mTencent = Tencent.createInstance("app", RuntimeEnvironment.getApplication(), null)
        // An answer without openid sets only the token, so the session stays invalid.
        vm.loginListener.onComplete(JSONObject().put("access_token", "tok").put("expires_in", "7776000"))
        assertFalse(vm.mTencent!!.isSessionValid)
        vm.loginListener.onComplete(
            JSONObject().put("access_token", "tok").put("expires_in", "7776000").put("openid", "oid")
        )
        // Adding openid to the same answer completes the session.
        assertTrue(vm.mTencent!!.isSessionValid)
    }
}
