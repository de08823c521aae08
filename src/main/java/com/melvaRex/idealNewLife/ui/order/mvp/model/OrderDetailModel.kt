/*
 * Fetches an order's goods lines from the order service as a mutable list of OrderDetailBean, with
 * the stream composed by RxTransformers.create().
 */
package com.melvaRex.idealNewLife.ui.order.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.order.mvp.bean.OrderDetailBean

import io.reactivex.Observable

import okhttp3.RequestBody

class OrderDetailModel {
    fun getOrderDetail(body: RequestBody): Observable<BaseBean<MutableList<OrderDetailBean>>>
        = RetrofitManager.orderService().getOrderDetail(body).compose(RxTransformers.create())

}
