/*
 * Gathers the order-list actions: loading orders, cancelling, deleting, confirming and an
 * after-sale request. All of them except cancelOrder go to the order service. confirmOrder is the
 * only one keyed by a plain order id instead of a request body.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.order.mvp.bean.OrderBean

import io.reactivex.Observable

import okhttp3.RequestBody

class OrderModel {

    /**
     * Loads the order list through participateInGroupOrder, returned as a mutable list of
     * OrderBean.
     */
    fun getOrder(body: RequestBody): Observable<BaseBean<MutableList<OrderBean>>>
            = RetrofitManager.orderService().participateInGroupOrder(body).compose(RxTransformers.create())

    /** Cancels an unpaid order, through the goods service's cancel. */
    fun cancelOrder(body: RequestBody): Observable<BaseBean<Any>>
        = RetrofitManager.goodsService().cancelOrder(body).compose(RxTransformers.create())

    /**
     * Deletes an order, with a String payload.
     */
    fun deleteOrder(body: RequestBody): Observable<BaseBean<String>>
        = RetrofitManager.orderService().deleteOrder(body).compose(RxTransformers.create())

    /**
     * Passes the order id string straight to the service, without building a request body.
     */
    fun confirmOrder(orderId: String): Observable<BaseBean<String>>
        = RetrofitManager.orderService().confirmOrder(orderId).compose(RxTransformers.create())

    /**
     * Sends the body to applyAfterSale and returns a String payload.
     */
    fun giveUpSale(requestBody: RequestBody): Observable<BaseBean<String>>
        = RetrofitManager.orderService().applyAfterSale(requestBody).compose(RxTransformers.create())
}
