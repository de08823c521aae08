/*
 * Posts the request body to the order service's userSendGoods call, the same call that
 * OrderAfterSaleModel.sendGoods uses.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers

import io.reactivex.Observable

import okhttp3.RequestBody

class WriteLogisticsModel {
    fun sendBack(requestBody: RequestBody): Observable<BaseBean<String>>
        = RetrofitManager.orderService().userSendGoods(requestBody).compose(RxTransformers.create())
}
