/*
 * Tests transfers between members. The screen looks up the receiver as the phone is typed, caps
 * the amount, checks the pay password before the balance, and lists only transfers in its details.
 * Money moves on the stub server, so both members' balances are read from the server's objects.
 */
package com.melvaRex.idealNewLife.ui.mine

import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.home.text
import com.melvaRex.idealNewLife.ui.mine.activity.TransferActivity
import com.melvaRex.idealNewLife.ui.mine.activity.TransferDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.Ledger
import stubserver.Shop
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class TransferScreensTest {
    @get:Rule
    val backend = StubBackend()

    private val toast get() = ShadowToast.getTextOfLatestToast()

    /** The receiver is found by phone, the amount kept within the limit; a wrong pay password, a short balance and a phone of no member are refused; the transfer details list transfers only. */
    @Test
    fun transferMovesMoneyToTheMemberOfThePhone() {
        val member = backend.payer("100.00")
        // The receiver is added straight into the server's members under its phone.
        val receiver = Shop.Member(2, "13900000010", "x", "").also { backend.server.shop.members[it.phone] = it }
        // An order payment in the ledger, which the transfer details must leave out.
        backend.server.shop.ledger.record(member, Ledger.COIN_BALANCE, 11, "订单支付", 1, BigDecimal("5.00"))
        val screen = open<TransferActivity>()
        awaitMain("the limits") { screen.text(R.id.tv_tip).contains("单次最高限额5000.00元") }
        screen.type(R.id.edit_phone, "13900000011")
        awaitMain("an unknown phone") { toast == "该手机号未注册" }
        screen.type(R.id.edit_phone, receiver.phone)
        awaitMain("the receiver") { screen.text(R.id.tv_member) == "会员ID：13900000010" }
        screen.type(R.id.edit_query, "6000")
        // 6000 is cut to the 5000 limit and shown as 5000.0.
        assertEquals("5000.0", screen.text(R.id.edit_query))
        // A lone decimal point only has to be accepted without throwing; nothing is asserted.
        screen.type(R.id.edit_query, ".")

        screen.type(R.id.edit_query, "150")
        screen.click(R.id.bt_commit)
        // 150 is more than the 100.00 balance, yet the toast reports the wrong password. So the
        // password is checked before the balance.
        screen.payPassword("000000")
        awaitMain("a wrong pay password") { toast == "支付密码错误" }
        screen.click(R.id.bt_commit)
        screen.payPassword("123456")
        awaitMain("a short balance") { toast == "余额不足" }
        screen.type(R.id.edit_query, "60")
        screen.click(R.id.bt_commit)
        screen.payPassword("123456")
        awaitMain("the transfer") { toast == "转账成功" }
        // The sender has 100.00 − 60 = 40.00 left, and the receiver has 0 + 60 = 60.00.
        assertEquals(BigDecimal("40.00") to BigDecimal("60.00"), member.balance to receiver.balance)
        screen.type(R.id.edit_query, "10")
        screen.type(R.id.edit_phone, "13900000011")
        awaitMain("another unknown phone") { toast == "该手机号未注册" }
        // Typing an unregistered phone drops the receiver found earlier. The commit then asks for
        // a phone instead of sending.
        screen.click(R.id.bt_commit)
        assertEquals("请输入转账手机号", toast)

        screen.click(R.id.title_right)
        val list = screen.next<TransferDetailActivity>().list(R.id.recyclerView)
        awaitMain("the transfers") { list.count() == 1 }
        // Only one row appears, the outgoing transfer, although the member's ledger also holds the
        // order payment.
        assertEquals("转账转出" to "-60.00", list.row(0).let { it.text(R.id.tv_title) to it.text(R.id.tv_type) })
        assertEquals("转账转入", backend.server.shop.ledger.of(receiver).single().typeName)
    }
}
