/*
 * Lists after-sale cases and cancels one, through the order service with the same RxTransformers
 * composition.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterSaleBean

import io.reactivex.Observable

import okhttp3.RequestBody

class AfterSaleModel {

    /**
     * Returns a list of AfterSaleBean, whereas OrderAfterSaleModel fetches a single one.
     */
    fun getAfterSale(body: RequestBody): Observable<BaseBean<List<AfterSaleBean>>>
            = RetrofitManager.orderService().getAfterSaleList(body).compose(RxTransformers.create())


    /**
     * Cancels an after-sale case, and the payload is a String.
     */
    fun requestCancel(body: RequestBody): Observable<BaseBean<String>>
            = RetrofitManager.orderService().cancelAfterSale(body).compose(RxTransformers.create())
}
