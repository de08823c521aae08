/*
 * Shows one tab of the user's order list, filtered by the order state passed to newInstance, and
 * routes each row's buttons to payment, after-sales, logistics, review and detail screens. Data
 * moves in one direction: the fragment asks OrderPresenter for a page, and the presenter answers
 * through the OrderView callbacks. showFirstPage replaces the adapter's items, appendOrders
 * extends them, and the error and empty callbacks switch the status view. Row actions go back
 * through the presenter, and confirm and give-up reload page 1 when they succeed. initData must
 * run before any load is allowed, because it sets statusView, attaches the presenter and raises
 * viewReady.
 */
package com.melvaRex.idealNewLife.ui.order.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.base.BaseFragment
import com.melvaRex.idealNewLife.base.BaseListAdapter
import com.melvaRex.idealNewLife.base.BaseViewHolder
import com.melvaRex.idealNewLife.module.order.mvp.contract.OrderView
import com.melvaRex.idealNewLife.net.exception.ErrorCodes
import com.melvaRex.idealNewLife.showToast
import com.melvaRex.idealNewLife.ui.goods.activity.PayActivity
import com.melvaRex.idealNewLife.ui.order.activity.AfterActivity
import com.melvaRex.idealNewLife.ui.order.activity.AfterDetailActivity
import com.melvaRex.idealNewLife.ui.order.activity.AftermarketActivity
import com.melvaRex.idealNewLife.ui.order.activity.EvaluateActivity
import com.melvaRex.idealNewLife.ui.order.activity.LogisticsActivity
import com.melvaRex.idealNewLife.ui.order.activity.OrderDetailActivity
import com.melvaRex.idealNewLife.ui.order.mvp.bean.OrderBean
import com.melvaRex.idealNewLife.ui.order.mvp.presenter.OrderPresenter
import com.melvaRex.idealNewLife.utils.ImageLoader
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import com.melvaRex.idealNewLife.utils.TimeUtils
import com.melvaRex.idealNewLife.view.dialog.ActionDialog
import com.melvaRex.idealNewLife.view.dialog.ChoiceDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_order_list.*
import kotlinx.android.synthetic.main.item_order.view.*

class OrderFragment : BaseFragment(), OrderView {
    // Set on every pause and cleared on the next resume, so coming back to the fragment reloads
    // page 1 once. The first resume after creation does not reload.
    private var needsRefresh = false
    // Stays false until initData has set statusView and attached the presenter. A visibility
    // callback that arrives earlier reaches loadOrders, which then does nothing.
    private var viewReady = false
    /** The tab's order state, from the arguments that newInstance gives the fragment. */
    private val orderType by lazy { arguments?.getInt("orderType", -1) ?: -1 }

    // An inner-class adapter, so its click handlers can reach presenter and childFragmentManager.
    // It is built with the fragment's context on first access.
    private val mAdapter by lazy { OrderAdapter(context) }
    // Attached to this view in initData and detached again in onDestroy.
    private val presenter by lazy { OrderPresenter() }

    // This is the only load path that shows the full-screen loading state. Pull-to-refresh,
    // load-more and the action callbacks call the presenter directly, so the current content stays
    // on screen while they load.
    private fun loadOrders() {
        if (isViewAttached() && viewReady) {
            statusView?.showLoading()
            presenter.loadOrders(orderType, 1)
        }
    }

    // Detaches the presenter that initData attached.
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    // Because onPause always sets the flag, every resume that follows a pause triggers one reload.
    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            loadOrders()
            needsRefresh = false
        }
    }

    override fun onPause() {
        super.onPause()
        needsRefresh = true
    }

    // An empty first page leaves nothing to page through, so the load-more footer is turned off.
    override fun showEmpty() {
        statusView?.showEmpty()
        refreshLayout.setEnableLoadMore(false)
    }

    // Leaves the footer in its no-more-data state. A successful first page turns load-more back
    // on.
    override fun showNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_order_list
    }

    // Left empty. The first load comes from initData, and later loads come from setUserVisibleHint
    // and onResume.
    override fun loadData() {

    }

    override fun showConfirmSuccess(msg: String) {
        showToast(msg)
        // Both action callbacks (confirm receipt, give up the return) request page 1 again, so the
        // list shows the order's new state.
        presenter.loadOrders(orderType, 1)
    }

    // The reply arrives after the give-up request sent from a row's give_up button.
    override fun showGiveUpSuccess(msg: String) {
        showToast(msg)
        presenter.loadOrders(orderType, 1)
    }

    // Each time the tab becomes visible, it reloads page 1. Before initData runs, the viewReady
    // guard in loadOrders drops the call.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser){
            loadOrders()
        }
    }

    override fun initViews() {
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Pull-to-refresh reloads from page 1. The reply goes through showFirstPage, which
                // replaces the adapter's items rather than appending to them.
                presenter.loadOrders(orderType, 1)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Passing null as the page leaves the choice of the next page to the presenter.
                // The reply arrives through appendOrders, showNoMoreData or showLoadMoreError.
                presenter.loadOrders(orderType, null)
            }
        })
    }

    override fun initData() {
        // statusView must be set before loadOrders, because loadOrders calls showLoading on it.
        statusView = multipleStatusView
        presenter.attachView(this)
        // viewReady is raised only after the presenter is attached. If these lines were swapped,
        // the guard would drop the load below.
        viewReady = true
        loadOrders()
        // loadOrders runs before the adapter is attached. This works only because the reply
        // arrives asynchronously through showFirstPage.
        order_rl.layoutManager = LinearLayoutManager(context)
        order_rl.adapter = mAdapter
    }

    override fun showFirstPage(bean: List<OrderBean>) {
        statusView?.showContent()
        // Re-enables load-more after a successful first page. showEmpty and showError
        // disable it again.
        refreshLayout.setEnableLoadMore(true)
        mAdapter.setItems(bean)
    }

    // Only a toast appears. The rows already shown stay in place, and hideLoading stops the footer
    // animation.
    override fun showLoadMoreError(msg: String, code: Int) {
        showToast(msg)
    }

    override fun showError(msg: String, errorCode: Int) {
        refreshLayout.setEnableLoadMore(false)
        when (errorCode) {
            // EMPTY_DATA shows the no-network state without a toast. Every other error code shows the
            // error state and a toast.
            ErrorCodes.EMPTY_DATA -> statusView?.showNoNetwork()
            else -> {
                statusView?.showError()
                showToast(msg)
            }
        }
    }

    // Stops both the refresh and load-more indicators, because the same callback ends either kind
    // of request.
    override fun hideLoading() {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    // Adds the page to the end of the current items. Only load-more replies come through here.
    override fun appendOrders(bean: List<OrderBean>) {
        mAdapter.addItems(bean)
    }

    // Left empty. loadOrders shows the loading state on statusView itself.
    override fun showLoading() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The fragment is created with a no-argument constructor and receives its order state only
         * through the arguments bundle.
         */
        fun newInstance(orderType: Int): OrderFragment {
            val fragment = OrderFragment()
            // orderType is held in the arguments, so a fragment that the system recreates keeps it.
            fragment.arguments = Bundle().apply { putInt("orderType", orderType) }
            return fragment
        }
    }

    // Binds one item_order row per OrderBean. The row's text, its status label and the set of
    // action buttons all follow from orderStatus and orderGoodsStatus.
    inner class OrderAdapter(context: Context?) : BaseListAdapter<OrderBean>(context, R.layout.item_order) {
        @SuppressLint("SetTextI18n")
        override fun bindItem(holder: BaseViewHolder, position: Int) {
            // items, position and itemView are read again each time bindItem runs. The click
            // lambdas below close over this binding's position.
            val mList = items
            val myList = holder.itemView
            myList.order_sn.text = "订单编号:" + mList[position].orderSn
            myList.order_time.text = TimeUtils.formatDateTime(mList[position].addTime)
            // Rows without a groupId hide the group line. This branch resets it, so a recycled row
            // does not keep a value from an earlier order.
            if (mList[position].groupId != null) {
                myList.group_id.visibility = View.VISIBLE
                myList.group_id.text = "团ID:" + mList[position].groupId
            } else {
                myList.group_id.visibility = View.GONE
            }
            // primaryPicUrl is added to a fixed base address, so it is expected to be a relative
            // path.
            val url = "http://admin.store.example/" + mList.get(position).primaryPicUrl
            ImageLoader.loadImage(myList.context, url, myList.goods_img)
            myList.goods_name.text = mList[position].goodsName
            myList.goods_specs.text = "规格:" + mList[position].goodsSpecifitionNameValue
            myList.goods_price.text = "￥" + mList[position].goodsPrice
            // The total is price times quantity in BigDecimal, which avoids Double rounding. For
            // example, a price of 2.5 and a number of 4 print as ￥10.0.
            myList.goods_total.text = "￥" + mList[position].goodsPrice.toBigDecimal() * mList[position].number.toBigDecimal()
            myList.goods_num.text = "X" + mList[position].number

            // An unpaid order offers paying and cancelling it, a cancelled one deleting it.
            myList.pay.visibility = if (mList[position].orderStatus == 100) View.VISIBLE else View.GONE
            myList.cancel.visibility = myList.pay.visibility
            myList.delete.visibility = if (mList[position].orderStatus == 101) View.VISIBLE else View.GONE
            // The row layout is recycled, so each orderStatus branch sets the visibility of every
            // action view it uses. A view a branch does not touch keeps whatever state the
            // previous row bound to this holder left behind.
            when (mList[position].orderStatus) {
                // give_up appears only if the return was not already given up (isQuit 0) and the
                // goods status is still 300. Any other goods status shows its after-sale label in
                // order_type, and the after button changes its text to match.
                300 -> {//待收货
                    myList.order_state.text = if (mList[position].isQuit == 1) "已放弃退货" else "待收货"
                    myList.after.visibility = View.VISIBLE
                    myList.give_up.visibility = if (mList[position].isQuit == 0 && mList[position].orderGoodsStatus == 300) View.VISIBLE else View.GONE
                    myList.comment.visibility = View.GONE
                    myList.confirm.visibility = View.VISIBLE
                    myList.logistics.visibility = View.VISIBLE
                    myList.order_type.visibility = if (mList[position].orderGoodsStatus == 300) View.GONE else View.VISIBLE
                    myList.after.text = if (mList[position].orderGoodsStatus == 300) "申请售后" else "售后详情"
                    // Goods statuses outside this table show the unknown-status label.
                    myList.order_type.text = when (mList[position].orderGoodsStatus) {
                        402 -> "退货退款"
                        405 -> "同意退货退款"
                        406 -> "用户退货寄回"
                        407 -> "商家已收到货,立即退款"
                        408 -> "拒绝退货退款"
                        421 -> "申请换货"
                        422 -> "同意换货"
                        423 -> "拒绝换货"
                        424 -> "商家再次发货"
                        425 -> "完成换货"
                        426 -> "用户换货寄回"
                        else -> "未知状态码"
                    }
                }
                // comment is offered only for goods statuses 301, 423 and 425. logistics is
                // offered only for 424, the status that the 300 branch's table labels with a
                // second shipment.
                301 -> {//已完成
                    myList.order_state.text = "已完成"
                    myList.give_up.visibility = View.GONE
                    myList.comment.visibility = if (mList[position].orderGoodsStatus == 301 || mList[position].orderGoodsStatus == 423 || mList[position].orderGoodsStatus == 425) View.VISIBLE else View.GONE
                    myList.confirm.visibility = View.GONE
                    myList.logistics.visibility = if (mList[position].orderGoodsStatus == 424) View.VISIBLE else View.GONE
                    // order_type is hidden only when the goods status is also 301, that is, when
                    // there is no after-sale entry.
                    myList.order_type.visibility = if (mList[position].orderGoodsStatus != 301) View.VISIBLE else View.GONE
                    myList.after.visibility = View.VISIBLE
                    myList.after.text = if (mList[position].orderGoodsStatus == 301) "申请换货" else "售后详情"
                    myList.order_type.text = when (mList[position].orderGoodsStatus) {
                        421 -> "申请换货"
                        422 -> "同意换货"
                        423 -> "拒绝换货"
                        424 -> "商家再次发货"
                        425 -> "完成换货"
                        426 -> "用户换货寄回"
                        else -> "未知状态码"
                    }
                }
                // For orderStatus 302, all six after-sale and delivery actions are hidden.
                302 -> {//已评价
                    myList.order_state.text = "已评价"
                    myList.give_up.visibility = View.GONE
                    myList.comment.visibility = View.GONE
                    myList.confirm.visibility = View.GONE
                    myList.logistics.visibility = View.GONE
                    myList.after.visibility = View.GONE
                    myList.order_type.visibility = View.GONE
                }
                // For orderStatus 201, all six actions are hidden as well.
                201 -> {//拼团中
                    myList.order_state.text = "拼团中"
                    myList.after.visibility = View.GONE
                    myList.give_up.visibility = View.GONE
                    myList.comment.visibility = View.GONE
                    myList.confirm.visibility = View.GONE
                    myList.logistics.visibility = View.GONE
                    myList.order_type.visibility = View.GONE
                }
                202 -> {//待发货
                    // isQuit 1 overrides the state text and hides every action.
                    if (mList[position].isQuit == 1) {
                        myList.order_state.text = "已放弃退货"
                        myList.after.visibility = View.GONE
                        myList.give_up.visibility = View.GONE
                        myList.comment.visibility = View.GONE
                        myList.confirm.visibility = View.GONE
                        myList.logistics.visibility = View.GONE
                        myList.order_type.visibility = View.GONE
                    } else {
                        myList.order_state.text = "待发货"
                        myList.after.visibility = View.VISIBLE
                        myList.comment.visibility = View.GONE
                        myList.confirm.visibility = View.GONE
                        myList.logistics.visibility = View.GONE
                        myList.give_up.visibility = if (mList[position].orderGoodsStatus == 201) View.VISIBLE else View.GONE
                        myList.order_type.visibility = if (mList[position].orderGoodsStatus == 201) View.GONE else View.VISIBLE
                        // For goods status 201, only the after text is set. order_type is already
                        // hidden above, so its text does not matter here.
                        when (mList[position].orderGoodsStatus) {
                            201 -> myList.after.text = "申请退款"
                            401 -> {
                                myList.order_type.text = "发起退款"
                                myList.after.text = "售后详情"
                            }
                            404 -> {
                                myList.order_type.text = "拒绝退款"
                                myList.after.text = "售后详情"
                            }
                            else -> {
                                myList.order_type.text = "未知状态码"
                                myList.after.text = "售后详情"
                            }
                        }
                    }
                }
                // Statuses 403, 431, 432, 434 and 435 differ only in the state text, and each one
                // hides all six actions.
                403 -> {//退款
                    myList.order_state.text = "退款"
                    myList.order_type.visibility = View.GONE
                    myList.after.visibility = View.GONE
                    myList.give_up.visibility = View.GONE
                    myList.comment.visibility = View.GONE
                    myList.confirm.visibility = View.GONE
                    myList.logistics.visibility = View.GONE
                }
                431 -> {
                    myList.order_state.text = "拼团超时退款-退款中"
                    myList.order_type.visibility = View.GONE
                    myList.after.visibility = View.GONE
                    myList.give_up.visibility = View.GONE
                    myList.comment.visibility = View.GONE
                    myList.confirm.visibility = View.GONE
                    myList.logistics.visibility = View.GONE
                }
                432 -> {
                    myList.order_state.text = "拼团未中奖退款-退款中"
                    myList.order_type.visibility = View.GONE
                    myList.after.visibility = View.GONE
                    myList.give_up.visibility = View.GONE
                    myList.comment.visibility = View.GONE
                    myList.confirm.visibility = View.GONE
                    myList.logistics.visibility = View.GONE
                }
                // The after button stays visible, and its click in the after listener opens
                // AfterDetailActivity. The label depends on goods status 403 or 407, and any other
                // value shows the unknown-status label.
                433 -> {
                    myList.order_state.text = "售后退款-退款中"
                    myList.after.visibility = View.VISIBLE
                    myList.give_up.visibility = View.GONE
                    myList.comment.visibility = View.GONE
                    myList.confirm.visibility = View.GONE
                    myList.logistics.visibility = View.GONE
                    myList.order_type.visibility = View.VISIBLE
                    if (mList[position].orderGoodsStatus == 403) {
                        myList.order_type.text = "同意退款"
                        myList.after.text = "售后详情"
                    } else if (mList[position].orderGoodsStatus == 407) {
                        myList.order_type.text = "同意退货退款"
                        myList.after.text = "售后详情"
                    } else {
                        myList.order_type.text = "未知状态码"
                        myList.after.text = "售后详情"
                    }
                }
                434 -> {
                    myList.order_state.text = "拼团超时退款-已退款"
                    myList.order_type.visibility = View.GONE
                    myList.after.visibility = View.GONE
                    myList.give_up.visibility = View.GONE
                    myList.comment.visibility = View.GONE
                    myList.confirm.visibility = View.GONE
                    myList.logistics.visibility = View.GONE
                }
                435 -> {
                    myList.order_state.text = "拼团未中奖退款-已退款"
                    myList.order_type.visibility = View.GONE
                    myList.after.visibility = View.GONE
                    myList.give_up.visibility = View.GONE
                    myList.comment.visibility = View.GONE
                    myList.confirm.visibility = View.GONE
                    myList.logistics.visibility = View.GONE
                }
                // This branch works like 433, but only goods status 436 has a known label.
                436 -> {
                    myList.order_state.text = "售后退款-已退款"
                    myList.after.visibility = View.VISIBLE
                    myList.give_up.visibility = View.GONE
                    myList.comment.visibility = View.GONE
                    myList.confirm.visibility = View.GONE
                    myList.logistics.visibility = View.GONE
                    myList.order_type.visibility = View.VISIBLE
                    if (mList[position].orderGoodsStatus == 436) {
                        myList.order_type.text = "同意退款"
                        myList.after.text = "售后详情"
                    } else {
                        myList.order_type.text = "未知状态码"
                        myList.after.text = "售后详情"
                    }
                }
                // This branch hides the six actions that other statuses may have shown. pay,
                // cancel and delete were already decided above from the same orderStatus.
                100, 101 -> {
                    myList.order_state.text = if (mList[position].orderStatus == 100) "待付款" else "已取消"
                    listOf(myList.after, myList.give_up, myList.comment, myList.confirm, myList.logistics, myList.order_type).forEach { it.visibility = View.GONE }
                }
                else -> {
                    myList.order_state.text = "未知状态"
                    listOf(myList.after, myList.give_up, myList.comment, myList.confirm, myList.logistics, myList.order_type).forEach { it.visibility = View.GONE }
                }
            }
            // The listeners are set again on every bind, so each one replaces the listener left by
            // the previous row that used this holder.
            myList.order_ly.setOnClickListener { OrderDetailActivity.start(myList.context, mList[position].orderId) }
            // This routing mirrors the after text set above. The apply screen opens only while the
            // goods status still equals the order-level value (300, 201 or 301), and any other
            // value opens the after-sale detail. Other orderStatus values keep the button hidden,
            // and a click on them does nothing.
            myList.after.setOnClickListener {
                val context = myList.context
                val orderStatus = mList[position].orderStatus
                when (orderStatus) {
                    300 -> {//待收货
                        if (mList[position].orderGoodsStatus != 300) {
                            AfterDetailActivity.start(context, mList[position].orderGoodsId)
                        } else {
                            AftermarketActivity.start(context, mList[position])
                        }
                    }
                    202 -> {//待发货
                        if (mList[position].orderGoodsStatus != 201) {
                            AfterDetailActivity.start(context, mList[position].orderGoodsId)
                        } else {
                            // The second argument is 1 here and 3 in the 301 branch, taken from
                            // which orderStatus the row has.
                            AfterActivity.start(context,mList[position], 1)
                        }
                    }
                    301 -> {//已完成
                        if (mList[position].orderGoodsStatus != 301) {
                            AfterDetailActivity.start(context, mList[position].orderGoodsId)
                        } else {
                            AfterActivity.start(context,mList[position],3)
                        }
                    }
                    302 -> {
                        AfterDetailActivity.start(context, mList[position].orderGoodsId)
                    }
                    433 -> {
                        AfterDetailActivity.start(context, mList[position].orderGoodsId)
                    }
                    436 -> {
                        AfterDetailActivity.start(context, mList[position].orderGoodsId)
                    }
                }
            }
            myList.give_up.setOnClickListener {
                val content = "确认订单后无法发起退货，请确认是否同意。"
                // The request is sent only when the user confirms. A successful reply comes back
                // through showGiveUpSuccess, which reloads page 1.
                ChoiceDialog.show(childFragmentManager, content).setCallback { isConfirm ->
                    if (isConfirm) {
                        val params = HashMap<String, Any>()
                        // The body is a JSON object with one key, orderGoodsId, built by
                        // RequestBodyUtils.
                        params["orderGoodsId"] = mList[position].orderGoodsId
                        presenter.giveUpSale(RequestBodyUtils.toJsonBody(params))
                    }
                }
            }
            myList.logistics.setOnClickListener { LogisticsActivity.start(myList.context, mList[position].orderId) }
            // Payment is started with actualPrice, not the goodsPrice shown on the row.
            myList.pay.setOnClickListener { PayActivity.start(myList.context, mList[position].orderSn, mList[position].actualPrice) }
            myList.cancel.setOnClickListener {
                // Cancel sends orderSn, while delete below sends orderId.
                ActionDialog.show(childFragmentManager, "是否取消订单？").setCallback { presenter.cancelOrder(mList[position].orderSn) }
            }
            myList.delete.setOnClickListener {
                ActionDialog.show(childFragmentManager, "是否删除订单？").setCallback { presenter.deleteOrder(mList[position].orderId) }
            }
            myList.comment.setOnClickListener {
                EvaluateActivity.start(myList.context, mList[position])
            }
            myList.confirm.setOnClickListener {
                // Goods statuses 300, 408, 423 and 425 get the plain confirm prompt, and any other
                // value gets a prompt warning about a pending after-sale request. Both prompts
                // call confirmOrder, whose success reloads through showConfirmSuccess.
                if (mList[position].orderGoodsStatus != 300 && mList[position].orderGoodsStatus != 408 &&
                        mList[position].orderGoodsStatus != 423 && mList[position].orderGoodsStatus != 425) {
                    ActionDialog.show(childFragmentManager, "正在申请售后，是否继续确认收货！")
                            .setCallback {
                                presenter.confirmOrder(mList[position].orderId)
                            }
                } else {
                    ActionDialog.show(childFragmentManager, "是否确认收货！")
                            .setCallback {
                                presenter.confirmOrder(mList[position].orderId)
                            }
                }
            }
        }

    }
}
