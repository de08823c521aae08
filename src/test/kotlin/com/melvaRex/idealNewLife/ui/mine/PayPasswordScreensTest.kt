/*
 * Walks a signed-in member through setting the pay password and then changing it. First it shows
 * that a password entered without phone verification is refused. Then it verifies by message code
 * on VerifyMobileActivity, refusing a wrong code, and enters the password twice. The results are
 * checked against the member stored in the shop.
 */
package com.melvaRex.idealNewLife.ui.mine

import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.mine.activity.PayPasswordActivity
import com.melvaRex.idealNewLife.ui.mine.activity.PayPasswordsActivity
import com.melvaRex.idealNewLife.ui.mine.activity.SetActivity
import com.melvaRex.idealNewLife.ui.mine.activity.VerifyMobileActivity
import com.melvaRex.idealNewLife.user.UserLiveData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PayPasswordScreensTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * Read afresh on every access, so awaitMain conditions see each new toast.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()

    @Test
    fun payPasswordIsSetAfterAMessageCodeThenChanged() {
        val member = backend.signIn()
        // Six digits on the first screen lead to the confirm screen, and confirming there is
        // refused because the phone has not been verified.
        val unverified = open<PayPasswordActivity>().apply { type(R.id.password, "123456") }.next<PayPasswordsActivity>()
        unverified.type(R.id.password, "123456")
        awaitMain("the refusal") { toast == "请先验证手机" }

        val verify = open<SetActivity>().apply {
            // The test waits until SetActivity has the member's info before clicking, so the next
            // screen starts with it.
            awaitMain("the user") { UserLiveData.getUserInfo()?.mobile == member.phone }
            click(R.id.ll_pwd)
        }.next<VerifyMobileActivity>()
        verify.click(R.id.bt_code)
        val code = backend.codeSentTo(member.phone)
        // A code that cannot match, to check that a wrong code is refused before the real one is
        // given.
        verify.type(R.id.et_code, "x")
        verify.click(R.id.bt_next)
        awaitMain("a wrong code refused") { toast == "验证码错误" }
        enter(verify, code, "123456")
        // The pay password stored on the member is the one entered twice.
        assertEquals("123456", member.payPassword)

        // A second round needs a new code, read back after the send-code click.
        val again = open<SetActivity>().apply { click(R.id.ll_pwd) }.next<VerifyMobileActivity>()
        again.click(R.id.bt_code)
        enter(again, backend.codeSentTo(member.phone), "654321")
        assertEquals("654321", member.payPassword)
    }

    /** Gives the code, then the pay password twice: once a different one, which the screen refuses. */
    private fun enter(verify: VerifyMobileActivity, code: String, password: String) {
        verify.type(R.id.et_code, code)
        verify.click(R.id.bt_next)
        awaitMain("the code checked") { verify.isFinishing }
        val confirm = verify.next<PayPasswordActivity>().apply { type(R.id.password, password) }.next<PayPasswordsActivity>()
        // The mismatch toast is checked at once, without polling, so it must appear as soon as the
        // different password is typed.
        confirm.type(R.id.password, "000000")
        assertEquals("两次密码不一致", toast)
        confirm.type(R.id.password, password)
        // The confirm screen finishes only after matching passwords have been saved.
        awaitMain("the password set") { confirm.isFinishing }
    }
}
