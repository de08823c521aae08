/*
 * Sends an order payment request body to the goods service and returns the untyped wrapped
 * response, with the shared scheduler transformer applied.
 */
package com.melvaRex.idealNewLife.wxapi.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.SchedulerUtils

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * 微信支付逻辑层
 */
class WeChatPayModel {

    /**
     * 订单支付
     */
    fun requestPay(requestBody: RequestBody): Observable<BaseBean<Any>> {
        return RetrofitManager.goodsService().cancelOrder(requestBody)
                .compose(SchedulerUtils.ioToMain())
    }
}
