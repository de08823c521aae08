package com.melvaRex.idealNewLife.module.order.mvp.contract

import com.melvaRex.idealNewLife.base.IPresenter
import okhttp3.RequestBody

/**
 * Presenter of the order list; a null page number loads the next page.
 */
interface OrderPresenterApi : IPresenter<OrderView> {
    /**
     * A null pageNumber loads the next page; orderStatus selects which orders are listed.
     */
    fun loadOrders(orderStatus: Int, pageNumber: Int?)
    fun confirmOrder(orderId: String)
    fun giveUpSale(requestBody: RequestBody)
    fun cancelOrder(orderSn: String)
    fun deleteOrder(orderId: String)
}
