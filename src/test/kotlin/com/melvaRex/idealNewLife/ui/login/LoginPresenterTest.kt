/*
 * Tests the login presenter against the stub backend, with a recording view that turns each
 * callback into a string event in a queue. Each test makes a presenter call, then awaitEvent runs
 * the main looper until an event is queued and checks its prefix. Events must therefore be awaited
 * in the order the presenter delivers them. The helpers register a phone before a login, reading
 * each message code back from the backend's shop. A stopped backend shows how a network failure
 * reaches showError with its error code.
 */
package com.melvaRex.idealNewLife.ui.login

import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.ui.login.contract.LoginView
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfoBean
import com.melvaRex.idealNewLife.ui.login.mvp.presenter.LoginPresenter
import com.melvaRex.idealNewLife.utils.Preference
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginPresenterTest {
    /**
     * JUnit needs rule fields to be public, so the annotation targets the Kotlin property's
     * getter.
     */
    @get:Rule
    val backend = StubBackend()
    private val screen = RecordingView()
    /**
     * The presenter is attached at construction, so every callback in every test lands in screen
     * until tearDown detaches it.
     */
    private val presenter = LoginPresenter().apply { attachView(screen) }

    @After
    fun tearDown() {
        presenter.detachView()
    }

    @Test
    fun codeThenLoginHandsTheUserToTheView() {
        val phone = "13800000001"
        register(phone)

        requestCode(phone)
        // The code only exists after requestCode has run; otherwise codeFor's !! fails the test.
        presenter.login(body("phone" to phone, "msgCode" to codeFor(phone), "type" to 1))
        awaitEvent("login")
        assertEquals(phone, screen.loggedIn!!.user.mobile)

        // Runs after the login so the token that the recording view saved in onLoginSuccess is
        // already stored.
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

        // The recording view puts "error " before the message, so the expected text is that prefix
        // followed by the server's message.
        assertEquals("error 验证码错误", awaitEvent("error"))
    }

    @Test
    fun unreachableServerIsReportedAsANetworkError() {
        // The backend is stopped before any request, so the code request gets no answer at all.
        backend.stop()

        presenter.requestCode(body("phone" to "13800000003"))

        assertEquals("error 网络连接异常", awaitEvent("error"))
        // errorCode holds the code from the most recent showError call.
        assertEquals(ErrorCodes.NETWORK_ERROR, screen.errorCode)
    }

    /**
     * Uses up one codeSent event and one registered event, so the queue is empty when the caller
     * starts its own requests.
     */
    private fun register(phone: String) {
        requestCode(phone)
        presenter.register(body("phone" to phone, "msgCode" to codeFor(phone), "password" to "secret"))
        awaitEvent("registered")
    }

    private fun requestCode(phone: String) {
        presenter.requestCode(body("phone" to phone))
        awaitEvent("codeSent")
    }

    /**
     * The !! makes the test fail at once if the shop has no code recorded for the phone.
     */
    private fun codeFor(phone: String) = backend.server.shop.codeSentTo(phone)!!

    /**
     * hashMapOf keeps no field order, and values are Any so numbers such as type 1 stay numbers in
     * the JSON.
     */
    private fun body(vararg fields: Pair<String, Any>) = RequestBodyUtils.toJsonBody(hashMapOf(*fields))

    /** Runs the main looper until the view records its next event. */
    private fun awaitEvent(expectedPrefix: String): String {
        awaitMain("a $expectedPrefix event") { screen.events.isNotEmpty() }
        // Events are consumed first in, first out, so an event left unconsumed would be checked
        // against the next expectation and fail it.
        val event = screen.events.removeFirst()
        // For example, "error 验证码错误" passes for the prefix "error" but fails for "login".
        if (!event.startsWith(expectedPrefix)) throw AssertionError("expected $expectedPrefix, got $event")
        return event
    }

    /** The login screen as the presenter sees it: it keeps the token as MobileLoginActivity does. */
    private class RecordingView : LoginView {
        val events = ArrayList<String>()
        var loggedIn: UserInfoBean? = null
        var userInfo: UserInfo? = null
        var errorCode = 0
        /**
         * Stored under the "token" key with an empty default, the same key the sign-in and log-out
         * tests read.
         */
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

        override fun onCodeSent() {
            events += "codeSent"
        }

        override fun onBindingSuccess() {
            events += "registered"
        }

        /**
         * Callbacks that record nothing can never satisfy awaitEvent.
         */
        override fun onCheckResult(resultText: String) {}

        override fun showUserInfo(data: UserInfo) {
            userInfo = data
            events += "userInfo"
        }

        override fun showLoading() {}

        override fun hideLoading() {}
    }
}
