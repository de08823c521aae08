package com.melvaRex.idealNewLife.ui.goods

import android.widget.TextView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.goods.activity.PayStatusActivity
import com.melvaRex.idealNewLife.ui.mine.activity.VerifyMobileActivity
import com.melvaRex.idealNewLife.ui.mine.click
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.OrderBook
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class CheckoutScreensTest {
    @get:Rule
    val backend = StubBackend()

    private val toast get() = ShadowToast.getTextOfLatestToast()

    @Test
    fun balancePaymentChecksThePayPasswordAndTheBalance() {
        val member = backend.payer(balance = "10")
        val shop = backend.server.shop
        val screen = checkout(104, orderType = 1)
        assertEquals("张三", screen.findViewById<TextView>(R.id.tv_userName).text.toString())

        screen.payByBalance("000000")
        awaitMain("a wrong pay password refused") { toast == "支付密码错误" }
        screen.payByBalance("123456")
        awaitMain("a short balance refused") { toast == "余额不足" }
        val unpaid = shop.orders.of(member).single()
        assertEquals(OrderBook.UNPAID, unpaid.status)
        assertEquals(99, shop.catalogue.goods(104)!!.stock)

        member.payPassword = ""
        screen.click(R.id.bt_commit)
        awaitMain("no pay password") { toast == "尚未设置支付密码" }
        assertEquals(VerifyMobileActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        member.payPassword = "123456"
        member.balance = BigDecimal("100")
        screen.payByBalance("123456")
        awaitMain("the payment") { screen.isFinishing }
        assertEquals(PayStatusActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        val paid = shop.orders.of(member).first()
        assertEquals(OrderBook.TO_SHIP to BigDecimal("42.00"), paid.status to member.balance)
        assertEquals(listOf("58.00" to paid.sn), shop.ledger.of(member).map { it.money.toPlainString() to it.orderId })
    }
}
