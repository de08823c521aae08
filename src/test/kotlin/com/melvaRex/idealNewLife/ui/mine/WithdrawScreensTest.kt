/*
 * Tests a withdrawal from the balance screen to the card. The form shows the fee and refuses an
 * uncertified member and a wrong pay password. It then holds the money on the server until the
 * wallet pays it out. The flow follows each started screen with next, and the held amount and the
 * withdrawal's status are checked before and after the payout.
 */
package com.melvaRex.idealNewLife.ui.mine

import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.home.text
import com.melvaRex.idealNewLife.ui.mine.activity.BalanceActivity
import com.melvaRex.idealNewLife.ui.mine.activity.RefundSuccessActivity
import com.melvaRex.idealNewLife.ui.mine.activity.WithdrawDepositActivity
import com.melvaRex.idealNewLife.ui.mine.activity.WithdrawDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.RealName
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class WithdrawScreensTest {
    @get:Rule
    val backend = StubBackend()

    private val toast get() = ShadowToast.getTextOfLatestToast()

    /** A certified member withdraws to the card with the pay password; the fee falls on what passes the free quota, the money is held until paid out. */
    @Test
    fun withdrawalIsHeldUntilThePayOut() {
        val member = backend.payer("1500.00")
        val wallet = backend.server.shop.wallet
        // The bank name of this card appears on the withdrawal form once it has loaded.
        wallet.addCard(member, 1, "6222000011112222", "王五", "文三路支行")
        val balance = open<BalanceActivity>().apply { awaitMain("the balance") { text(R.id.balance) == "1500.00" } }
        balance.click(R.id.bt_commit)
        val screen = balance.next<WithdrawDepositActivity>()
        awaitMain("the card") { screen.text(R.id.tv_bankcard) == "中国工商银行" }
        // A lone decimal point, and a click with it, only have to pass without throwing.
        screen.type(R.id.et_refund, ".")
        screen.click(R.id.bt_refund)
        screen.type(R.id.et_refund, "1200")
        // The fee of 2.00 is 1% of the 200 of 1200 that lies beyond the free quota, and 1200 −
        // 2.00 = 1198.00. The tip shows the received amount and the fee run together.
        assertEquals("当前手续费是： 1.0%,到账金额是：1198.002.00", screen.text(R.id.tv_tip2))

        screen.click(R.id.bt_refund)
        screen.payPassword("123456")
        // Certification is checked even when the password is right.
        awaitMain("an uncertified member") { toast == "请先实名认证" }
        // A certification with status 1 is what lets the withdrawal through.
        member.realName = RealName(member, "王五", "110101199001011234", "").apply { status = 1 }
        screen.click(R.id.bt_refund)
        screen.payPassword("000000")
        awaitMain("a wrong pay password") { toast == "支付密码错误" }
        screen.click(R.id.bt_refund)
        screen.payPassword("123456")
        awaitMain("the withdrawal") { screen.isFinishing }
        // 1500.00 − 1200 = 300.00 stays in the balance, and the 1200 is held rather than gone.
        assertEquals(BigDecimal("300.00") to BigDecimal("1200.00"), member.balance to wallet.held(member))

        screen.next<RefundSuccessActivity>().apply { click(R.id.btn_info) }.next<WithdrawDetailActivity>().list(R.id.recyclerView).let {
            awaitMain("the withdrawal listed") { it.count() == 1 }
            // Until the payout, the row shows the amount after the fee and the status 待审核.
            assertEquals("实际到账：1198.00" to "待审核", it.row(0).text(R.id.zhiChuBonus) to it.row(0).text(R.id.status))
        }
        wallet.payOut(wallet.withdrawals.single())
        val paid = open<WithdrawDetailActivity>().list(R.id.recyclerView)
        awaitMain("paid out") { paid.count() == 1 && paid.row(0).text(R.id.status) == "已发放" }
        // Paying out clears the held amount, and the row then reads 已发放.
        assertEquals(BigDecimal.ZERO, wallet.held(member))
    }
}
