/*
 * Covers the order-status, balance-payment and order-result calls. Each forwards a RequestBody to
 * goodsService with RxTransformers.create() composed onto it and leaves subscribing to the caller.
 * requestAliOrder and requestWechatOrder repeat the same two calls in OrderGoodModel, so a change
 * to either endpoint's payload type has to be made in both classes.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.PayReponseBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.huanxunResultBean
import io.reactivex.Observable
import okhttp3.RequestBody

class PayModel {
    fun requestOrderStatus(orderId: RequestBody): Observable<BaseBean<huanxunResultBean>> {
        return RetrofitManager.goodsService()
                .queryHuanxunOrder(orderId)
                .compose(RxTransformers.create())
    }


    /**
     * Calls blancePay with a Unit payload, so errno alone gives the outcome.
     */
    fun requestPay(body: RequestBody): Observable<BaseBean<Unit>> {
        return RetrofitManager.goodsService()
                .blancePay(body)
                .compose(RxTransformers.create())
    }
    fun requestAliOrder(orderId: RequestBody): Observable<BaseBean<String>> {
        return RetrofitManager.goodsService()
                .participateInGroupOrderResult(orderId)
                .compose(RxTransformers.create())
    }

    fun requestWechatOrder(orderId: RequestBody): Observable<BaseBean<PayReponseBean>> {
        return RetrofitManager.goodsService()
                .participateInGroupOrderPay(orderId)
                .compose(RxTransformers.create())
    }
}
