package com.melvaRex.idealNewLife.module.order.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.order.mvp.bean.Order
import com.melvaRex.idealNewLife.ui.order.mvp.bean.OrderDetailBean

/**
 * Callbacks of the order detail screen: the goods lines and the order, which may be missing.
 */
interface OrderDetailContractView : BaseView {
    fun showError(msg: String, code: Int)
    /**
     * order is nullable while goodList is not, so the goods can be shown without an order.
     */
    fun showOrderDetail(goodList: MutableList<OrderDetailBean>, order: Order?)
}
