package com.melvaRex.idealNewLife.module.order.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.order.mvp.bean.OrderBean

/**
 * Callbacks of the paged order list and of its confirm-receipt and give-up actions.
 */
interface OrderView : BaseView {
    fun showError(msg: String, code: Int)
    fun showLoadMoreError(msg: String, code: Int)
    fun showFirstPage(orders: List<OrderBean>)
    /**
     * showEmpty means there are no orders at all; showNoMoreData means no page follows the ones
     * already appended.
     */
    fun showEmpty()
    fun appendOrders(orders: List<OrderBean>)
    fun showNoMoreData()
    fun showConfirmSuccess(msg: String)
    fun showGiveUpSuccess(msg: String)
}
