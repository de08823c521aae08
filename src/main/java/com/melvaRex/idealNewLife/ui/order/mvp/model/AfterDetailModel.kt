/*
 * Wraps two order-service calls about a single after-sale record. Each call passes its request
 * body through unchanged and composes the stream with RxTransformers.create().
 */
package com.melvaRex.idealNewLife.ui.order.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterDetailBean

import io.reactivex.Observable

import okhttp3.RequestBody

class AfterDetailModel {
    /**
     * Fetches the after-sale detail, typed as AfterDetailBean.
     */
    fun getAfterDetail(requestBody: RequestBody): Observable<BaseBean<AfterDetailBean>> {
        return RetrofitManager.orderService().getAfterSaleInfo(requestBody)
                .compose(RxTransformers.create())
    }

    /**
     * Marks a replacement as complete. The payload is typed Any, so callers get no typed data
     * beyond the BaseBean wrapper.
     */
    fun setBarterOk(requestBody: RequestBody): Observable<BaseBean<Any>> {
        return RetrofitManager.orderService().completeReplacement(requestBody).compose(RxTransformers.create())
    }

}
