/*
 * Tests after-sale requests on orders: refunds before shipping, returns with pictures, exchanges
 * and refusals. These are driven from the order tabs and detail screens while the stub server's
 * afterSales moves each request along. Server-side steps such as accept, sendBack or receiveReturn
 * are called directly between screen steps, and the screens are then reopened or awaited to show
 * the new state. Statuses are compared with the AfterSales constants on both the request and the
 * order line. Money is checked on the member's balance and ledger.
 */
package com.melvaRex.idealNewLife.ui.order

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.home.text
import com.melvaRex.idealNewLife.ui.mine.click
import com.melvaRex.idealNewLife.ui.mine.confirm
import com.melvaRex.idealNewLife.ui.mine.next
import com.melvaRex.idealNewLife.ui.mine.open
import com.melvaRex.idealNewLife.ui.mine.row
import com.melvaRex.idealNewLife.ui.order.activity.AfterActivity
import com.melvaRex.idealNewLife.ui.order.activity.AfterDetailActivity
import com.melvaRex.idealNewLife.ui.order.activity.AfterLogsActivity
import com.melvaRex.idealNewLife.ui.order.activity.AftermarketActivity
import com.melvaRex.idealNewLife.ui.order.activity.OrderAfterSaleActivity
import com.melvaRex.idealNewLife.ui.order.activity.WriteLogisticsActivity
import com.melvaRex.idealNewLife.ui.order.mvp.model.AfterSaleModel
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.AfterSales
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class AfterSaleScreensTest {
    @get:Rule
    val backend = StubBackend()

    /**
     * Read anew on each use, so it always gives the latest toast.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()
    /**
     * Read through the rule's backend on each use.
     */
    private val afterSales get() = backend.server.shop.afterSales

    /** Picks the after-sale screen's cause [index] of those the server offers, once they are loaded. */
    private fun AfterActivity.chooseCause(index: Int) {
        val popups = shadowOf(RuntimeEnvironment.getApplication())
        // The click is repeated inside the wait because the cause popup only shows once the
        // server's causes have loaded.
        awaitMain("the causes") { click(R.id.after_cause_ll); popups.latestPopupWindow?.isShowing == true }
        popups.latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.after_cause_rl).row(index).performClick()
    }

    @Test
    fun aRefundBeforeShippingGoesBackToTheBalanceOnceTheShopAccepts() {
        val member = backend.signIn()
        val order = backend.order(member)
        val tab = orderTab(2)
        tab.rows(1)
        // The first row's after-sale button opens the request form.
        tab.clickRow(0, R.id.after)
        val refund = tab.requireActivity().next<AfterActivity>()
        refund.click(R.id.bt_order_define)
        // Submitting without a cause is refused before any request is sent.
        assertEquals("请选择售后原因", toast)
        refund.chooseCause(1)
        refund.click(R.id.bt_order_define)
        awaitMain("the request") { refund.isFinishing }
        assertEquals("申请成功", toast)
        val request = afterSales.of(member).single()
        // Cause 1 is 拍错了/多拍了, and applying moves the order line to REFUND_APPLIED.
        assertEquals(listOf("拍错了/多拍了", AfterSales.REFUND_APPLIED), listOf(request.why, order.lines[0].status))

        afterSales.accept(request)
        // Accepting refunds at once, with no goods to send back. The order and its line become
        // REFUNDED, and the order's 58.00 goes back to the balance.
        assertEquals(listOf(AfterSales.REFUNDED, AfterSales.REFUNDED), listOf(order.status, order.lines[0].status))
        assertEquals(BigDecimal("58.00"), member.balance)
        // The first ledger entry has flow 0, money 58.00 and the order's sn as its order id.
        assertEquals("0 58.00 ${order.sn}", backend.server.shop.ledger.of(member).first().run { "$flow ${money.toPlainString()} $orderId" })
        val all = orderTab(0)
        // The all-orders tab then shows the refund state text.
        awaitMain("the refunded order") { all.rows(1).row(0).text(R.id.order_state) == "售后退款-已退款" }
    }

    /** No screen cancels a request (the refund test applies for one through them): the app's after-sale model does, once. */
    @Test
    fun aRequestCancelledReturnsItsLineToItsEarlierState() {
        val member = backend.signIn()
        val order = backend.order(member)
        val lineStatus = order.lines[0].status
        // The request is applied for directly on the server, because no screen offers the cancel.
        val request = afterSales.apply(order, order.lines[0], AfterSales.REFUND_APPLIED, "拍错了/多拍了", "", emptyList())
        val answers = ArrayList<Pair<Int, String>>()
        // The same cancel is sent twice through the app's model. Answers are collected in order as
        // errno and errmsg, and an error from the call fails the test.
        repeat(2) {
            AfterSaleModel().requestCancel(RequestBodyUtils.toJsonBody(hashMapOf<String, Any>("afterSaleId" to request.id)))
                .subscribe({ answers += it.errno to it.errmsg }, { throw it })
            // Each round waits for its own answer, so the second cancel is sent only after the
            // first has been answered.
            awaitMain("the answer") { answers.size == it + 1 }
        }
        // The request is CLOSED, and the line gets back the status it had before the request.
        assertEquals(listOf(AfterSales.CLOSED, lineStatus), listOf(request.status, order.lines[0].status))
        // The first cancel gets errno 0; the second, on a request already closed, gets 1.
        assertEquals(listOf(0, 1), answers.map { it.first })
    }

    @Test
    fun aReturnNeedsPicturesAndIsRefundedOnceTheGoodsSentBackArrive() {
        val member = backend.signIn()
        val order = backend.shipped(member)
        val tab = orderTab(3)
        tab.rows(1)
        tab.clickRow(0, R.id.after)
        val choice = tab.requireActivity().next<AftermarketActivity>()
        // Return and refund leads to the same form as the refund, which now also demands a
        // picture.
        choice.click(R.id.return_refund_ly)
        val form = choice.next<AfterActivity>()
        form.chooseCause(0)
        form.click(R.id.bt_order_define)
        // Without a picture, the form is refused with 请上传凭证, even though a cause is chosen.
        assertEquals("请上传凭证", toast)
        form.pickPicture()
        form.findViewById<EditText>(R.id.et_evaluate_context).setText("袋子漏气")
        form.click(R.id.bt_order_define)
        awaitMain("the request") { form.isFinishing }
        val afterSale = afterSales.of(member).single()
        // Cause 0 is 商品质量问题, and the request keeps the typed text and the one picture.
        assertEquals(listOf("商品质量问题", "袋子漏气", 1), listOf(afterSale.why, afterSale.content, afterSale.pictures.size))

        afterSales.accept(afterSale)
        val returning = orderTab(3)
        // Once the return is accepted, the row's button reads 售后详情 and opens the detail.
        awaitMain("the return listed") { returning.rows(1).row(0).text(R.id.after) == "售后详情" }
        returning.clickRow(0, R.id.after)
        val detail = returning.requireActivity().next<AfterDetailActivity>()
        awaitMain("the detail") { detail.window.decorView.text(R.id.order_after_type) == "已同意退货，请寄回商品" }
        // The detail shows its title, the shop's after-sale name and the member's explanation.
        assertEquals(listOf("退货退款详情", "理想生活售后部", "袋子漏气"), listOf(R.id.titleName, R.id.store_name, R.id.tv_explain).map { detail.window.decorView.text(it) })
        detail.click(R.id.deliver_goods)
        val send = detail.next<WriteLogisticsActivity>()
        send.click(R.id.submit_btn)
        // The logistics form refuses an empty shipper before sending anything.
        assertEquals("请输入快递公司", toast)
        send.findViewById<EditText>(R.id.et_company).setText("中通快递")
        send.findViewById<EditText>(R.id.et_numbers).setText("ZT2001")
        send.click(R.id.submit_btn)
        awaitMain("the goods sent back") { send.isFinishing }
        // Sending the goods back moves the request to RETURN_SENT with the typed shipper and
        // number.
        assertEquals(listOf(AfterSales.RETURN_SENT, "中通快递", "ZT2001"), listOf(afterSale.status, afterSale.returnShipperName, afterSale.returnNumber))

        // Receiving the returned goods refunds 58.00 and marks the order REFUNDED.
        afterSales.receiveReturn(afterSale)
        assertEquals(BigDecimal("58.00") to AfterSales.REFUNDED, member.balance to order.status)
    }

    /** An exchange asked for on a received order. */
    private fun exchange(): AfterSales.AfterSale {
        // Each call signs a new member in, ships an order and confirms its receipt, then applies
        // with one picture path.
        val order = backend.shipped(backend.signIn())
        backend.server.shop.orders.confirmReceipt(order)
        return afterSales.apply(order, order.lines[0], AfterSales.EXCHANGE_APPLIED, "规格不合适", "", listOf("files/1.png"))
    }

    @Test
    fun anExchangeRunsThroughTheAfterSaleListItsDetailAndItsLog() {
        val exchange = exchange()
        val order = exchange.order
        // accept, sendBack and sendReplacement add three steps after the application. The member's
        // confirmation below adds a fifth, which makes the five log rows.
        afterSales.accept(exchange)
        afterSales.sendBack(exchange, "中通快递", "ZT2002")
        afterSales.sendReplacement(exchange, "顺丰速运", "SF", "SF3003")

        val list = orderTab(4)
        // The after-sale tab lists the request with the shop's replacement shown as sent.
        awaitMain("the request listed") { list.rows(1).row(0).text(R.id.order_type) == "商家换货已寄出" }
        list.rows(1).row(0).performClick()
        val detail = list.requireActivity().next<AfterDetailActivity>()
        awaitMain("the detail") { detail.window.decorView.text(R.id.order_after_type) == "商家换货已寄出" }
        detail.click(R.id.barter_goods)
        // Confirming the replacement goes through the choice dialog.
        detail.confirm()
        awaitMain("the exchange completed") { toast == "确认换货成功！" }
        // Both the request and the line end in EXCHANGE_DONE.
        assertEquals(AfterSales.EXCHANGE_DONE to AfterSales.EXCHANGE_DONE, exchange.status to order.lines[0].status)

        detail.click(R.id.after_logs)
        val logs = detail.next<AfterLogsActivity>().findViewById<RecyclerView>(R.id.rl_chat)
        awaitMain("the log") { logs.adapter!!.itemCount == 5 }
        // The log lists the latest step first.
        assertEquals("已完成换货", logs.row(0).text(R.id.tv_status))
    }

    @Test
    fun aRefusedExchangeShowsTheShopsReason() {
        val exchange = exchange()
        afterSales.refuse(exchange, "已过换货期")
        // start is called with no context, and the screen is then built without an intent of its
        // own. Even so, the detail has to show this exchange's refusal.
        AfterDetailActivity.start(null, exchange.id.toString(), 1)
        val detail = open<AfterDetailActivity>()
        awaitMain("the detail") { detail.window.decorView.text(R.id.order_after_type) == "已拒绝换货" }
        // The refusal block is visible and shows the shop's reason.
        assertEquals(View.VISIBLE to "已过换货期", detail.findViewById<View>(R.id.refuse_ly).visibility to detail.window.decorView.text(R.id.tv_refuse))
    }

    @Test
    fun theAfterSaleScreenOfAnOrderLineSendsTheReturnsExpress() {
        val member = backend.signIn()
        val order = backend.shipped(member)
        val request = afterSales.apply(order, order.lines[0], AfterSales.RETURN_APPLIED, "商品质量问题", "", listOf("files/1.png"))
        afterSales.accept(request)
        val list = orderTab(4)
        OrderAfterSaleActivity.start(list.requireActivity(), order.lines[0].id, "0")
        val screen = list.requireActivity().next<OrderAfterSaleActivity>()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_order_express).visibility)
        screen.findViewById<EditText>(R.id.et_express_name).setText("中通快递")
        screen.findViewById<EditText>(R.id.et_express).setText("ZT2003")
        // The click is repeated inside the wait until the server records RETURN_SENT.
        awaitMain("the express sent") { screen.click(R.id.bt_step); request.status == AfterSales.RETURN_SENT }
        assertEquals("中通快递" to "ZT2003", request.returnShipperName to request.returnNumber)
    }
}
