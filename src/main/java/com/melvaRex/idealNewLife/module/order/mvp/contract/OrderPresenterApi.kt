package com.melvaRex.idealNewLife.module.order.mvp.contract

import com.melvaRex.idealNewLife.base.IPresenter
import okhttp3.RequestBody

/**
 * Presenter of the order list; a null page number loads the next page.
 */
interface OrderPresenterApi : IPresenter<OrderView> {
    fun loadOrders(orderStatus: Int, pageNumber: Int?)
    fun confirmOrder2(orderId: String)
    fun giveUpSale2(requestBody: RequestBody)
    fun cancelOrder2(orderSn: String)
    fun deleteOrder2(orderId: String)
}
