package com.melvaRex.idealNewLife.ui.login

import android.net.Uri
import android.os.Looper
import com.melvaRex.idealNewLife.MyApplication
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.ui.login.contract.LoginView
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfoBean
import com.melvaRex.idealNewLife.ui.login.mvp.presenter.LoginPresenter
import com.melvaRex.idealNewLife.utils.Preference
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginPresenterTest {
    private val port = Uri.parse(MyApplication.context.getString(R.string.api_base_url)).port
    private var server: StubServer? = StubServer(port).start()
    private val screen = RecordingView()
    private val presenter = LoginPresenter().apply { attachView(screen) }

    @After
    fun tearDown() {
        presenter.detachView()
        server?.stop()
    }

    @Test
    fun codeThenLoginHandsTheUserToTheView() {
        val phone = "13800000001"
        register(phone)

        requestCode(phone)
        presenter.login(body("phone" to phone, "msgCode" to codeFor(phone), "type" to 1))
        awaitEvent("login")
        assertEquals(phone, screen.loggedIn!!.user.mobile)

        presenter.requestUserInfo()
        awaitEvent("userInfo")
        assertEquals(phone, screen.userInfo!!.mobile)
    }

    @Test
    fun wrongCodeBringsTheServersMessageToShowError() {
        val phone = "13800000002"
        register(phone)
        requestCode(phone)

        presenter.login(body("phone" to phone, "msgCode" to "wrong", "type" to 1))

        assertEquals("error 验证码错误", awaitEvent("error"))
    }

    @Test
    fun unreachableServerIsReportedAsANetworkError() {
        server!!.stop()
        server = null

        presenter.requestCode3(body("phone" to "13800000003"))

        assertEquals("error 网络连接异常", awaitEvent("error"))
        assertEquals(ErrorCodes.NETWORK_ERROR, screen.errorCode)
    }

    private fun register(phone: String) {
        requestCode(phone)
        presenter.register(body("phone" to phone, "msgCode" to codeFor(phone), "password" to "secret"))
        awaitEvent("registered")
    }

    private fun requestCode(phone: String) {
        presenter.requestCode3(body("phone" to phone))
        awaitEvent("codeSent")
    }

    private fun codeFor(phone: String) = server!!.shop.codeSentTo(phone)!!

    private fun body(vararg fields: Pair<String, Any>) = RequestBodyUtils.toJsonBody(hashMapOf(*fields))

    /** Runs the main looper until the view records its next event. */
    private fun awaitEvent(expectedPrefix: String): String {
        val deadline = System.currentTimeMillis() + 10_000
        while (screen.events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val event = screen.events.removeFirstOrNull() ?: throw AssertionError("no $expectedPrefix event")
        if (!event.startsWith(expectedPrefix)) throw AssertionError("expected $expectedPrefix, got $event")
        return event
    }

    /** The login screen as the presenter sees it: it keeps the token as MobileLoginActivity does. */
    private class RecordingView : LoginView {
        val events = ArrayList<String>()
        var loggedIn: UserInfoBean? = null
        var userInfo: UserInfo? = null
        var errorCode = 0
        private var token: String by Preference("token", "")

        override fun onLoginSuccess(user: UserInfoBean) {
            token = user.token
            loggedIn = user
            events += "login"
        }

        override fun showError(msg: String, errorCode: Int) {
            this.errorCode = errorCode
            events += "error $msg"
        }

        override fun hideLoading5() {
            events += "codeSent"
        }

        override fun onBindingSuccess() {
            events += "registered"
        }

        override fun onCheckResult(resultText: String) {}

        override fun showUserInfo(data: UserInfo) {
            userInfo = data
            events += "userInfo"
        }

        override fun showLoading() {}

        override fun hideLoading() {}
    }
}
