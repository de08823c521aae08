/*
 * Tests the checkout and pay screens against the stub backend's shop, orders and ledger. Each test
 * makes a payer and opens a checkout screen for one goods. The balance test goes through a wrong
 * pay password, a short balance, a missing pay password and a PayActivity that resends its
 * payment. The address test picks a second address and pays by WeChat, which a payment notice then
 * confirms. The Alipay test expects the order to be cancelled and its stock returned.
 */
package com.melvaRex.idealNewLife.ui.goods

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.goods.activity.AlipayActivity
import com.melvaRex.idealNewLife.ui.goods.activity.PayActivity
import com.melvaRex.idealNewLife.ui.goods.activity.PayStatusActivity
import com.melvaRex.idealNewLife.ui.mine.activity.VerifyMobileActivity
import com.melvaRex.idealNewLife.ui.goods.mvp.model.PayModel
import com.melvaRex.idealNewLife.ui.mine.activity.AddressActivity
import com.melvaRex.idealNewLife.ui.mine.click
import com.melvaRex.idealNewLife.ui.mine.next
import com.melvaRex.idealNewLife.ui.mine.open
import com.melvaRex.idealNewLife.ui.mine.row
import com.melvaRex.idealNewLife.utils.Preference
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.OrderBook
import stubserver.StubServer
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class CheckoutScreensTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * Read anew on each access, so every wait sees the latest toast.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()

    @Test
    fun balancePaymentChecksThePayPasswordAndTheBalance() {
        // A balance of 10 is below the order's 58.00, so the second attempt fails on the balance.
        val member = backend.payer(balance = "10")
        val shop = backend.server.shop
        val screen = checkout(104, orderType = 1)
        assertEquals("张三", screen.findViewById<TextView>(R.id.tv_userName).text.toString())

        screen.payByBalance("000000")
        awaitMain("a wrong pay password refused") { toast == "支付密码错误" }
        screen.payByBalance("123456")
        awaitMain("a short balance refused") { toast == "余额不足" }
        // The refused attempts leave one unpaid order, and goods 104's stock is at 99.
        val unpaid = shop.orders.of(member).single()
        assertEquals(OrderBook.UNPAID, unpaid.status)
        assertEquals(99, shop.catalogue.goods(104)!!.stock)

        // With an empty pay password, the commit sends the user to VerifyMobileActivity.
        member.payPassword = ""
        screen.click(R.id.bt_commit)
        awaitMain("no pay password") { toast == "尚未设置支付密码" }
        assertEquals(VerifyMobileActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        member.payPassword = "123456"
        // PayActivity is then built with no intent, so it pays the order sn and amount given to
        // start.
        PayActivity.start(null, unpaid.sn, "58.00")
        val payScreen = Robolectric.buildActivity(PayActivity::class.java).setup()
        val pay = payScreen.get()
        val toasts = ShadowToast.shownToastCount()
        // A round trip from pause to resume before the commit must send nothing: the status stays
        // UNPAID and no toast appears.
        payScreen.pause().stop().restart().start().resume()
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals("nothing sent before the commit", OrderBook.UNPAID to toasts, unpaid.status to ShadowToast.shownToastCount())
        // Choosing the voucher and committing gives exactly one refusal toast, and the payment
        // then counts as committed.
        pay.apply { click(R.id.ll_voucher); click(R.id.bt_commit) }
        awaitMain("the voucher refused") { ShadowToast.shownToastCount() == toasts + 1 }
        // A balance of 116 is exactly 58.00 for each of the two orders. The next resume resends
        // the committed payment, and PayActivity finishes.
        member.balance = BigDecimal("116")
        payScreen.pause().stop().restart().start().resume()
        awaitMain("the committed payment sent again on the way back") { pay.isFinishing }
        // The checkout screen then pays its own order, which leaves the balance at 0.00.
        screen.payByBalance("123456")
        awaitMain("the payment") { screen.isFinishing }
        assertEquals(PayStatusActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        val paid = shop.orders.of(member).first()
        assertEquals(listOf(OrderBook.TO_SHIP, OrderBook.TO_SHIP, BigDecimal("0.00")), listOf(unpaid.status, paid.status, member.balance))
        // The ledger lists the newest payment first: the checkout's order, then the one paid
        // through PayActivity.
        assertEquals(listOf("58.00" to paid.sn, "58.00" to unpaid.sn), shop.ledger.of(member).map { it.money.toPlainString() to it.orderId })
    }

    @Test
    fun theChosenAddressGoesOnAnUnpaidOrderThatAPaymentNoticePays() {
        val member = backend.payer()
        val shop = backend.server.shop
        // Saves a second address for the member, so the book shows two rows and row 1 is this one.
        shop.addresses.save(member, null, StubServer.Call(mapOf("userName" to "李四", "detailInfo" to "学院路2号"), member.phone))
        val screen = checkout(101, orderType = 1)
        screen.click(R.id.ll_addres)
        // The request is captured before the address book opens, so the book's result can be fed
        // back through receiveResult.
        val request = shadowOf(screen).peekNextStartedActivityForResult().intent
        val book = screen.next<AddressActivity>()
        val rows = book.findViewById<RecyclerView>(R.id.address_rl)
        awaitMain("the addresses") { rows.adapter!!.itemCount == 2 }
        rows.row(1).performClick()
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(book).resultIntent)
        awaitMain("the chosen address") { screen.findViewById<TextView>(R.id.tv_userName).text == "李四" }
        assertTrue(screen.findViewById<TextView>(R.id.tv_totalPrice).text.contains("39.90"))

        screen.click(R.id.ll_wechat)
        screen.click(R.id.bt_commit)
        // With no WeChat installed, the order is still placed and left unpaid, with the chosen
        // consignee, and its number is stored as order_sn.
        awaitMain("the pay request, with no WeChat here") { toast == "尚未安装微信" }
        val order = shop.orders.of(member).single()
        assertEquals(listOf(OrderBook.UNPAID, "李四", "39.90", order.sn), listOf(order.status, order.address.consignee, OrderBook.money(order.total), tradeNo))
        assertEquals(199, shop.catalogue.goods(101)!!.defaultProduct.stock)
        // A success reply from WeChat alone leaves the pay host's state at P. Only markPaid,
        // standing for the payment notice, moves the order to TO_SHIP and the state to Y.
        open<WXPayEntryActivity>().onResp(PayResp().apply { errCode = 0 })
        assertEquals("P", payState(order.sn))

        shop.orders.markPaid(order.sn)
        assertEquals(OrderBook.TO_SHIP, order.status)
        assertEquals("Y", payState(order.sn))
    }

    @Test
    fun anAlipayOrderThatAlipayLeavesUnpaidIsCancelledAndGivesItsStockBack() {
        val member = backend.payer()
        val shop = backend.server.shop
        val screen = checkout(102, orderType = 1)
        screen.click(R.id.ll_alipay)
        screen.click(R.id.bt_commit)
        awaitMain("the Alipay order") { shop.orders.of(member).isNotEmpty() }
        val order = shop.orders.of(member).single()
        awaitMain("the cancellation, with no Alipay here") { toast == "已取消支付" }
        // order_sn keeps the cancelled order's number, and goods 102's stock is back at 150.
        assertEquals(listOf(order.sn, OrderBook.CANCELLED, 150), listOf(tradeNo, order.status, shop.catalogue.goods(102)!!.stock))

        // The address given to start is what AlipayActivity's WebView loads.
        AlipayActivity.start(screen, shop.baseUrl + "pages/guide.html")
        val page = screen.next<AlipayActivity>().findViewById<WebView>(R.id.wv_reward)
        assertEquals(shop.baseUrl + "pages/guide.html", shadowOf(page).lastLoadedUrl)
    }

    /**
     * The trade number the checkout stored under the preference key order_sn.
     */
    private val tradeNo: String by Preference("order_sn", "")

    /** The payment host's state of an order, as api/ips/order/query answers it. */
    private fun payState(sn: String): String {
        var state = ""
        // The order number is posted as a JSON body, and the answer arrives through the
        // subscription, so the state is awaited on the main looper.
        PayModel().requestOrderStatus(RequestBodyUtils.toJsonBody(hashMapOf<String, Any>("orderSn" to sn))).subscribe { state = it.data!!.trxStatus }
        awaitMain("the pay state") { state.isNotEmpty() }
        return state
    }
}
