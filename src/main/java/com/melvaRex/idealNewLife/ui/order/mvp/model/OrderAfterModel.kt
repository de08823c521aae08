/*
 * Supports applying for after-sale service: it uploads images, queries the list of causes and
 * submits the application. Each of these is a separate order-service call composed with
 * RxTransformers.create().
 */
package com.melvaRex.idealNewLife.ui.order.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterCauseBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

class OrderAfterModel {
    /**
     * Calls the same uploadMemberImage endpoint as EvaluateModel.upMemberImg, here taking a
     * MutableList of parts.
     */
    fun upImg(parts: MutableList<MultipartBody.Part>): Observable<BaseBean<List<String>>>
        = RetrofitManager.orderService().uploadMemberImage(parts).compose(RxTransformers.create())

    /**
     * Returns the selectable causes as a list of AfterCauseBean.
     */
    fun getAfterCause(requestBody: RequestBody): Observable<BaseBean<List<AfterCauseBean>>>{
        return RetrofitManager.orderService().queryAfterCauses(requestBody).compose(RxTransformers.create())
    }

    /**
     * Despite its get prefix, this submits the application through addAfterSale and returns a
     * String payload.
     */
    fun getOrderAfter(requestBody: RequestBody): Observable<BaseBean<String>>{
        return RetrofitManager.orderService().addAfterSale(requestBody).compose(RxTransformers.create())
    }
}
