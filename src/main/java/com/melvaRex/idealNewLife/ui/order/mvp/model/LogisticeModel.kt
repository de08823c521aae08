/*
 * Fetches an order's tracking data as a LogisticsBean from the order service's traces call,
 * composed with RxTransformers.create().
 */
package com.melvaRex.idealNewLife.ui.order.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.order.mvp.bean.LogisticsBean

import io.reactivex.Observable

import okhttp3.RequestBody

class LogisticeModel {
    fun getLogistice(body: RequestBody): Observable<BaseBean<LogisticsBean>> {
        return RetrofitManager.orderService().getOrderTraces(body).compose(RxTransformers.create())
    }
}
