package com.melvaRex.idealNewLife.ui.order

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.ui.goods.activity.CommentActivity
import com.melvaRex.idealNewLife.ui.goods.activity.PayActivity
import com.melvaRex.idealNewLife.ui.home.text
import com.melvaRex.idealNewLife.ui.mine.click
import com.melvaRex.idealNewLife.ui.mine.next
import com.melvaRex.idealNewLife.ui.mine.open
import com.melvaRex.idealNewLife.ui.mine.row
import com.melvaRex.idealNewLife.ui.order.activity.EvaluateActivity
import com.melvaRex.idealNewLife.ui.order.activity.LogisticsActivity
import com.melvaRex.idealNewLife.ui.order.activity.OrderDetailActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.OrderBook
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class OrderScreensTest {
    @get:Rule
    val backend = StubBackend()

    private val toast get() = ShadowToast.getTextOfLatestToast()

    @Test
    fun eachTabListsItsOrdersPageByPageWithTheActionsOfTheirState() {
        val member = backend.signIn()
        val unpaid = (1..40).map { backend.order(member, paid = false) }
        val toShip = backend.order(member)
        val shipped = backend.shipped(member)

        val unpaidTab = orderTab(1)
        unpaidTab.rows(20)
        unpaidTab.pullUp()
        awaitClock("the second page") { unpaidTab.requireView().findViewById<RecyclerView>(R.id.order_rl).adapter!!.itemCount == 40 }
        unpaidTab.rows(40).scrollToPosition(0)
        assertEquals("待付款", unpaidTab.rows(40).row(0).text(R.id.order_state))
        unpaidTab.clickRow(0, R.id.pay)
        unpaidTab.requireActivity().next<PayActivity>()
        assertEquals(unpaid.last().sn to "58.00", PayActivity.orderBatchSn to PayActivity.price)
        unpaidTab.clickRow(0, R.id.cancel)
        unpaidTab.confirm()
        awaitMain("the cancelled order gone from the tab") { unpaidTab.rows(20).row(0).text(R.id.order_sn) == "订单编号:" + unpaid[38].sn }
        assertEquals(OrderBook.CANCELLED, unpaid.last().status)

        val all = orderTab(0)
        all.rows(20)
        assertEquals(listOf("待收货", "待发货", "已取消"), (0..2).map { all.rows(20).row(it).text(R.id.order_state) })
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.delete, R.id.give_up).map { all.rows(20).row(1).findViewById<View>(it).visibility })
        all.clickRow(2, R.id.delete)
        all.confirm()
        awaitMain("the deleted order gone") { all.rows(20).row(2).text(R.id.order_sn) == "订单编号:" + unpaid[38].sn }
        all.clickRow(1, R.id.give_up)
        all.confirm()
        awaitMain("the return given up") { all.rows(20).row(1).text(R.id.order_state) == "已放弃退货" }
        assertEquals(1, toShip.lines[0].isQuit)
        all.clickRow(0, R.id.confirm)
        all.confirm()
        awaitMain("the shipped order received") { all.rows(20).row(0).text(R.id.order_state) == "已完成" }
        assertEquals(OrderBook.RECEIVED, shipped.status)
    }

    @Test
    fun aShippedOrderShowsItsDetailAndItsParcelsTraces() {
        val member = backend.signIn()
        val unshipped = backend.order(member)
        val order = backend.shipped(member)
        order.shipment!!.trace("【杭州转运中心】已发出")
        val tab = orderTab(3)
        tab.rows(1)
        tab.clickRow(0, R.id.order_ly)
        val detail = tab.requireActivity().next<OrderDetailActivity>()
        awaitMain("the detail") { detail.findViewById<TextView>(R.id.tv_item_detail_order_sn).text == order.sn }
        assertEquals(listOf("待收货", "张三", "浙江省杭州市西湖区 文三路1号", "58.00"),
            listOf(R.id.order_state, R.id.tv_name, R.id.tv_full_region, R.id.tv_item_detail_actual_price).map { detail.window.decorView.text(it) })
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.rv_order_details).adapter!!.itemCount)

        tab.clickRow(0, R.id.logistics)
        val logistics = tab.requireActivity().next<LogisticsActivity>()
        val traces = logistics.findViewById<RecyclerView>(R.id.logistics_rl)
        awaitMain("the traces") { traces.adapter!!.itemCount == 2 }
        assertEquals(listOf("顺丰速运", "SF1001"), listOf(R.id.shipper_Name, R.id.logistic_Code).map { logistics.window.decorView.text(it) })
        assertEquals("【杭州转运中心】已发出", traces.row(0).text(R.id.tv_status))

        LogisticsActivity.start(null, unshipped.id.toString())
        open<LogisticsActivity>()
        awaitMain("an unshipped order refused") { toast == "订单尚未发货" }
    }

    @Test
    fun evaluatingAReceivedOrderPutsItsCommentWithItsPictureOnTheGoods() {
        val member = backend.signIn()
        val order = backend.shipped(member)
        backend.server.shop.orders.confirmReceipt(order)
        val tab = orderTab(0)
        tab.rows(1)
        tab.clickRow(0, R.id.comment)
        val evaluate = tab.requireActivity().next<EvaluateActivity>()
        evaluate.pickPicture()
        val files = backend.server.shop.files
        awaitMain("the picture uploaded") { files.keys.any { it.startsWith("files/") } }
        evaluate.findViewById<EditText>(R.id.et_evaluate_context).setText("很好吃")
        evaluate.click(R.id.comment_btn)
        assertEquals("请至少输入6个评语", toast)
        evaluate.findViewById<RatingBar>(R.id.ratingbar).rating = 4f
        evaluate.findViewById<EditText>(R.id.et_evaluate_context).setText("很好吃，包装也结实")
        evaluate.click(R.id.comment_btn)
        awaitMain("the evaluation") { evaluate.isFinishing }
        assertEquals("评价成功", toast)
        assertEquals(OrderBook.EVALUATED, order.status)

        CommentActivity.start(null, 104)
        val comments = open<CommentActivity>().findViewById<RecyclerView>(R.id.recyclerView)
        awaitMain("the comment") { comments.adapter!!.itemCount == 1 }
        assertEquals("很好吃，包装也结实", comments.row(0).text(R.id.comment_content))
        val comment = backend.server.shop.catalogue.commentsOf(104).single()
        assertEquals(4, comment.stars)
        assertArrayEquals(PICTURE, URL(comment.pictures.single()).readBytes())
    }
}
