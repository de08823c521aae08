/*
 * Fetches one after-sale record and reports that the user has sent goods, both through the order
 * service.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterSaleBean

import io.reactivex.Observable

import okhttp3.RequestBody

class OrderAfterSaleModel {
    fun getOrderAfterSale(body:RequestBody): Observable<BaseBean<AfterSaleBean>>
           = RetrofitManager.orderService().afterSale(body).compose(RxTransformers.create())

    /**
     * Uses the same userSendGoods endpoint as WriteLogisticsModel.sendBack, so a change to that
     * request body affects both.
     */
    fun sendGoods(body: RequestBody): Observable<BaseBean<String>>
            =RetrofitManager.orderService().userSendGoods(body).compose(RxTransformers.create())


}
