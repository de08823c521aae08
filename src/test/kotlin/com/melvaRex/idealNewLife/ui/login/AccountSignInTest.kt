/*
 * Robolectric tests of account flows: setting a member's phone with a verification code, and
 * signing in with WeChat. The WeChat sign-in either binds the account to an existing member or
 * registers a new phone. WeChat's side is played by calling WXEntryActivity's onResp with a
 * successful SendAuth response, and codes are read back from the stub backend. Success is judged
 * by the screen started next, the stored token and the stub shop's members.
 */
package com.melvaRex.idealNewLife.ui.login

import android.view.View
import android.widget.CheckBox
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.main.MainActivity
import com.melvaRex.idealNewLife.ui.mine.click
import com.melvaRex.idealNewLife.ui.mine.next
import com.melvaRex.idealNewLife.ui.mine.open
import com.melvaRex.idealNewLife.ui.mine.started
import com.melvaRex.idealNewLife.ui.mine.type
import com.melvaRex.idealNewLife.utils.Preference
import com.melvaRex.idealNewLife.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountSignInTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * The stored token, read through the Preference delegate under "token" with "" as the default.
     */
    private val token: String by Preference("token", "")

    @Test
    fun phoneIsSetWithTheCodeSentToIt() {
        val member = backend.signIn()
        val screen = open<SetMobileActivity>()
        screen.type(R.id.set_phone, "13700000007")
        screen.click(R.id.set_code)
        // The real code is read from the stub, and a wrong code "x" is tried first.
        val code = backend.codeSentTo("13700000007")
        screen.type(R.id.set_et_code, "x")
        screen.click(R.id.bt_phone)
        awaitMain("a wrong code refused") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        screen.type(R.id.set_et_code, code)
        screen.click(R.id.bt_phone)
        awaitMain("the phone set") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, screen.started())
        // The same member object is now found under the new phone.
        assertEquals(member, backend.server.shop.members["13700000007"])
    }

    @Test
    fun weChatAccountIsBoundToAMemberThenSignsIn() {
        val member = backend.signIn()
        // "wx-1" belongs to no member yet, so the entry screen leads on to binding.
        val bind = weChat("wx-1").next<WXBindActivity>()
        bind.type(R.id.forget_phone, member.phone)
        bind.click(R.id.forget_code)
        // For a phone that already has a member, the register checkbox is hidden.
        awaitMain("bind mode for a member") { bind.findViewById<View>(R.id.cb_save).visibility == View.GONE }
        signIn(bind, member.phone)
        assertEquals("wx-1", member.unionId)

        // The token before the second WeChat sign-in, which must change once the bound account
        // signs in directly.
        val before = token
        val entry = weChat("wx-1")
        awaitMain("signed in") { entry.isFinishing && token != before }
        assertEquals(MainActivity::class.java.name, entry.started())
    }

    @Test
    fun weChatAccountRegistersANewPhone() {
        val bind = weChat("wx-2").next<WXBindActivity>()
        bind.type(R.id.forget_phone, "13600000006")
        bind.click(R.id.forget_code)
        // Checking the box registers the new phone as a member.
        bind.findViewById<CheckBox>(R.id.cb_save).isChecked = true
        signIn(bind, "13600000006")
        assertEquals("wx-2", backend.server.shop.members["13600000006"]!!.unionId)
        assertNotEquals("", token)
    }

    /** WeChat's answer to the app's sign-in request: the user agreed, with [code]. */
    private fun weChat(code: String) = open<WXEntryActivity>().apply {
        // errCode 0 is the WeChat SDK's success code; the code given stands for the WeChat
        // account.
        onResp(SendAuth.Resp().apply { errCode = 0; this.code = code })
    }.also { awaitMain("the WeChat sign-in") { it.isFinishing } }

    private fun signIn(bind: WXBindActivity, phone: String) {
        bind.type(R.id.login_et_authcode, backend.codeSentTo(phone))
        bind.click(R.id.bt_login)
        // A finishing bind screen marks a completed sign-in; the next screen started must be the
        // main screen.
        awaitMain("signed in") { bind.isFinishing }
        assertEquals(MainActivity::class.java.name, bind.started())
    }
}
