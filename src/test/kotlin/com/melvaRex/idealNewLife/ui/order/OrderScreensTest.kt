/*
 * Runs the order list, detail, logistics and evaluation screens under Robolectric against the
 * StubBackend rule. Each test signs a member in and seeds orders straight into the stub server's
 * order book, then opens a screen and drives it with clicks, confirm dialogs and faked activity
 * results. Because answers arrive asynchronously, every check after an action waits through
 * awaitMain or awaitClock. Each test then checks both the rows or views shown and the server's own
 * records (status, give-up flag, stored comment and picture).
 */
package com.melvaRex.idealNewLife.ui.order

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lzy.imagepicker.bean.ImageItem
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.StubBackend
import com.melvaRex.idealNewLife.awaitMain
import com.melvaRex.idealNewLife.base.BaseListAdapter
import com.melvaRex.idealNewLife.module.order.mvp.contract.OrderView
import com.melvaRex.idealNewLife.ui.goods.activity.CommentActivity
import com.melvaRex.idealNewLife.ui.goods.activity.PayActivity
import com.melvaRex.idealNewLife.ui.home.text
import com.melvaRex.idealNewLife.ui.mine.click
import com.melvaRex.idealNewLife.ui.mine.next
import com.melvaRex.idealNewLife.ui.mine.open
import com.melvaRex.idealNewLife.ui.mine.row
import com.melvaRex.idealNewLife.ui.order.activity.EvaluateActivity
import com.melvaRex.idealNewLife.ui.order.activity.LogisticsActivity
import com.melvaRex.idealNewLife.ui.order.activity.OrderActivity
import com.melvaRex.idealNewLife.ui.order.activity.OrderDetailActivity
import com.melvaRex.idealNewLife.ui.order.mvp.bean.OrderBean
import com.melvaRex.idealNewLife.ui.order.mvp.presenter.OrderPresenter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.OrderBook
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class OrderScreensTest {
    /**
     * JUnit finds rules on a getter, so the Kotlin property needs the get: use-site target.
     */
    @get:Rule
    val backend = StubBackend()

    /**
     * A getter rather than a value, so each read gives the latest toast at that moment, not one
     * captured when the test started.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()

    @Test
    fun eachTabListsItsOrdersPageByPageWithTheActionsOfTheirState() {
        val member = backend.signIn()
        // 40 unpaid orders fill exactly two pages of 20 on the unpaid tab; the paid and shipped
        // orders are placed after them and are therefore the newest.
        val unpaid = (1..40).map { backend.order(member, paid = false) }
        val toShip = backend.order(member)
        val shipped = backend.shipped(member)

        val unpaidTab = orderTab(1)
        // Only the first page of 20 is shown before the list is pulled up.
        unpaidTab.rows(20)
        unpaidTab.pullUp()
        // awaitClock advances the main looper in 50 ms steps, which the load-more animation needs
        // before the second page is added.
        awaitClock("the second page") { unpaidTab.requireView().findViewById<RecyclerView>(R.id.order_rl).adapter!!.itemCount == 40 }
        unpaidTab.rows(40).scrollToPosition(0)
        // The list is newest first, so row 0 holds unpaid.last().
        assertEquals("待付款", unpaidTab.rows(40).row(0).text(R.id.order_state))
        unpaidTab.clickRow(0, R.id.pay)
        unpaidTab.requireActivity().next<PayActivity>()
        // The pay button hands the order's serial number and its total to PayActivity; one jerky
        // at 58.00 gives "58.00".
        assertEquals(unpaid.last().sn to "58.00", PayActivity.orderBatchSn to PayActivity.price)
        // Row 0 is still unpaid[39], which is then cancelled through the confirm dialog.
        unpaidTab.clickRow(0, R.id.cancel)
        unpaidTab.confirm()
        // After the cancel, 39 unpaid orders remain; the tab shows its first 20 again, now
        // starting with unpaid[38].
        awaitMain("the cancelled order gone from the tab") { unpaidTab.rows(20).row(0).text(R.id.order_sn) == "订单编号:" + unpaid[38].sn }
        assertEquals(OrderBook.CANCELLED, unpaid.last().status)

        val all = orderTab(0)
        all.rows(20)
        // Newest first on the all tab: the shipped order, the paid order awaiting shipment, and
        // the just-cancelled unpaid[39].
        assertEquals(listOf("待收货", "待发货", "已取消"), (0..2).map { all.rows(20).row(it).text(R.id.order_state) })
        // An order awaiting shipment shows "give up" but no delete button.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.delete, R.id.give_up).map { all.rows(20).row(1).findViewById<View>(it).visibility })
        all.clickRow(2, R.id.delete)
        all.confirm()
        // Deleting the cancelled row moves unpaid[38] up into row 2.
        awaitMain("the deleted order gone") { all.rows(20).row(2).text(R.id.order_sn) == "订单编号:" + unpaid[38].sn }
        all.clickRow(1, R.id.give_up)
        all.confirm()
        awaitMain("the return given up") { all.rows(20).row(1).text(R.id.order_state) == "已放弃退货" }
        // Giving up is recorded on the order's first line as isQuit = 1.
        assertEquals(1, toShip.lines[0].isQuit)
        all.clickRow(0, R.id.confirm)
        all.confirm()
        // Confirming receipt of the shipped order turns its row to completed and its server status
        // to RECEIVED.
        awaitMain("the shipped order received") { all.rows(20).row(0).text(R.id.order_state) == "已完成" }
        assertEquals(OrderBook.RECEIVED, shipped.status)
    }

    @Test
    fun aShippedOrderShowsItsDetailAndItsParcelsTraces() {
        val member = backend.signIn()
        // Paid but never shipped, kept for the logistics refusal at the end.
        val unshipped = backend.order(member)
        val order = backend.shipped(member)
        // One more trace is added, so the logistics list expects two, with this newest one in row
        // 0.
        order.shipment!!.trace("【杭州转运中心】已发出")
        val tab = orderTab(3)
        // Tab 3 lists only the shipped order, not the paid one still awaiting shipment.
        tab.rows(1)
        tab.clickRow(0, R.id.order_ly)
        val detail = tab.requireActivity().next<OrderDetailActivity>()
        awaitMain("the detail") { detail.findViewById<TextView>(R.id.tv_item_detail_order_sn).text == order.sn }
        // The full region joins province, city and district, then adds a space and the street.
        assertEquals(listOf("待收货", "张三", "浙江省杭州市西湖区 文三路1号", "58.00"),
            listOf(R.id.order_state, R.id.tv_name, R.id.tv_full_region, R.id.tv_item_detail_actual_price).map { detail.window.decorView.text(it) })
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.rv_order_details).adapter!!.itemCount)

        tab.clickRow(0, R.id.logistics)
        val logistics = tab.requireActivity().next<LogisticsActivity>()
        val traces = logistics.findViewById<RecyclerView>(R.id.logistics_rl)
        awaitMain("the traces") { traces.adapter!!.itemCount == 2 }
        assertEquals(listOf("顺丰速运", "SF1001"), listOf(R.id.shipper_Name, R.id.logistic_Code).map { logistics.window.decorView.text(it) })
        assertEquals("【杭州转运中心】已发出", traces.row(0).text(R.id.tv_status))

        // Asking for the logistics of an order with no shipment must end in the "not shipped yet"
        // toast rather than a list.
        LogisticsActivity.start(null, unshipped.id.toString())
        open<LogisticsActivity>()
        awaitMain("an unshipped order refused") { toast == "订单尚未发货" }
    }

    /** The evaluation of [order], once received, opened from the order list with a picture uploaded. */
    private fun evaluation(order: OrderBook.Order): EvaluateActivity {
        // Receipt is confirmed on the server, so the list offers the comment action for this
        // order.
        backend.server.shop.orders.confirmReceipt(order)
        val tab = orderTab(0)
        tab.rows(1)
        tab.clickRow(0, R.id.comment)
        val evaluate = tab.requireActivity().next<EvaluateActivity>()
        evaluate.pickPicture()
        val files = backend.server.shop.files
        // The upload is done once the server holds a key under "files/" and the progress dialog
        // has closed.
        awaitMain("the picture uploaded") { files.keys.any { it.startsWith("files/") } && !ShadowDialog.getLatestDialog().isShowing }
        return evaluate
    }

    @Test
    fun evaluatingAReceivedOrderPutsItsCommentWithItsPictureOnTheGoods() {
        val member = backend.signIn()
        val order = backend.shipped(member)
        val evaluate = evaluation(order)
        evaluate.findViewById<EditText>(R.id.et_evaluate_context).setText("很好吃")
        evaluate.click(R.id.comment_btn)
        // "很好吃" is three characters, under the minimum of six, so nothing is sent.
        assertEquals("请至少输入6个评语", toast)
        evaluate.findViewById<RatingBar>(R.id.ratingbar).rating = 4f
        // Nine characters, enough to pass the length check.
        evaluate.findViewById<EditText>(R.id.et_evaluate_context).setText("很好吃，包装也结实")
        evaluate.click(R.id.comment_btn)
        awaitMain("the evaluation") { evaluate.isFinishing }
        assertEquals("评价成功", toast)
        assertEquals(OrderBook.EVALUATED, order.status)

        // Goods 104 is the jerky the order bought, so its comment list should hold this
        // evaluation.
        CommentActivity.start(null, 104)
        val comments = open<CommentActivity>().findViewById<RecyclerView>(R.id.recyclerView)
        awaitMain("the comment") { comments.adapter!!.itemCount == 1 }
        assertEquals("很好吃，包装也结实" to 4f, comments.row(0).text(R.id.comment_content) to comments.row(0).findViewById<RatingBar>(R.id.comment_rating_bar).rating)
        val comment = backend.server.shop.catalogue.commentsOf(104).single()
        assertEquals(4, comment.stars)
        // Reading the stored picture back by its URL gives the same bytes the picker returned, so
        // the file reached the server intact.
        assertArrayEquals(PICTURE, URL(comment.pictures.single()).readBytes())
    }

    @Test
    fun picturesDeletedInThePreviewAreLeftOutOfTheEvaluation() {
        val evaluate = evaluation(backend.shipped(backend.signIn()))
        // Row 0 is the picked picture; the "+" tile sits last.
        evaluate.findViewById<RecyclerView>(R.id.recyclerView).row(0).performClick()
        // The preview answers with request code 1005 and an empty list, as if every picture had
        // been deleted there.
        shadowOf(evaluate).receiveResult(shadowOf(evaluate).nextStartedActivityForResult.intent, 1005, Intent().putExtra("extra_image_items", arrayListOf<ImageItem>()))
        evaluate.findViewById<EditText>(R.id.et_evaluate_context).setText("很好吃，包装也结实")
        evaluate.click(R.id.comment_btn)
        awaitMain("the evaluation") { evaluate.isFinishing }
        // The comment is stored, but with no pictures.
        assertEquals(emptyList<String>(), backend.server.shop.catalogue.commentsOf(104).single().pictures)
    }

    @Test
    fun aTabTheSystemRecreatesKeepsItsOrderState() {
        val member = backend.signIn()
        // One unpaid and one paid order, so tab 1 (unpaid) should show exactly one row.
        backend.order(member, paid = false)
        backend.order(member)
        OrderActivity.start(null, 1)
        // recreate() destroys the activity and builds it again, as the system does after a
        // configuration change.
        val screen = Robolectric.buildActivity(OrderActivity::class.java).setup().recreate()
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the restored page for tab 1.
        val tab = screen.get().supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewpager}:1")!!
        assertEquals("待付款", tab.rows(1).row(0).text(R.id.order_state))
    }

    /** A row totals its price times its number, and a holder reused for another state keeps none of the earlier badge or actions. */
    @Test
    fun aRowShowsOnlyItsOwnOrderLine() {
        val member = backend.signIn()
        backend.order(member)
        val list = orderTab(0).rows(1)
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as BaseListAdapter<OrderBean>
        // Rewrites the first item's orderStatus, orderGoodsStatus and number through a Gson round
        // trip, rebinds it, and returns the visibility of the badge, after-sale and confirm views.
        val row = { orderStatus: Int, goodsStatus: Int ->
            val fields = Gson().toJsonTree(adapter.items[0]).asJsonObject.apply { addProperty("orderStatus", orderStatus); addProperty("orderGoodsStatus", goodsStatus); addProperty("number", "2") }
            adapter.setItems(listOf(Gson().fromJson(fields, OrderBean::class.java)))
            listOf(R.id.order_type, R.id.after, R.id.confirm).map { list.row(0).findViewById<View>(it).visibility }
        }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), row(300, 402))
        // Number 2 times 58.00 gives ￥116.00.
        assertEquals("￥116.00", list.row(0).text(R.id.goods_total))
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), row(435, 435))
        // The holder is bound first to a state that shows every action, so the next check proves
        // that an unknown state clears them.
        row(300, 402)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), row(999, 999))
    }

    /** A page asked for before a refresh is appended when its answer comes after the refresh. */
    @Test
    fun aLoadMoreAnsweredAroundARefreshIsAppended() {
        val member = backend.signIn()
        repeat(25) { backend.order(member, paid = false) }
        val events = ArrayList<String>()
        val presenter = OrderPresenter()
        presenter.attachView(object : OrderView {
            override fun showFirstPage(orders: List<OrderBean>) { events += "first ${orders.size}" }
            override fun appendOrders(orders: List<OrderBean>) { events += "more ${orders.size}" }
            override fun showError(msg: String, code: Int) { events += "error" }
            override fun showLoadMoreError(msg: String, code: Int) { events += "more error" }
            override fun showEmpty() {}
            override fun showNoMoreData() {}
            override fun showConfirmSuccess(msg: String) {}
            override fun showGiveUpSuccess(msg: String) {}
            override fun showLoading() {}
            override fun hideLoading() {}
        })
        // The first answer is awaited alone, so the presenter already has a first page before the
        // next two calls.
        presenter.loadOrders(1, 1)
        awaitMain("the first page") { events.size == 1 }
        // These two requests are sent back to back, so their answers can arrive in either order.
        presenter.loadOrders(1, null)
        presenter.loadOrders(1, 1)
        awaitMain("both answers") { events.size == 3 }
        // Sorted because arrival order isn't fixed; the refresh gives 20 orders again, and the
        // load-more gives the remaining 25 − 20 = 5 and is appended, not dropped.
        assertEquals(listOf("first 20", "first 20", "more 5"), events.sorted())
    }
}
