/*
 * Uploads review images as multipart parts and posts a comment as a request body, in two separate
 * calls.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers

import io.reactivex.Observable

import kotlin.Unit

import okhttp3.MultipartBody
import okhttp3.RequestBody

class EvaluateModel {

    /**
     * The upload returns a list of strings, one payload for all the parts sent.
     */
    fun upMemberImg(parts: List<MultipartBody.Part>): Observable<BaseBean<List<String>>> {
        return RetrofitManager.orderService().uploadMemberImage(parts).compose(RxTransformers.create())
    }

    /**
     * The payload is typed Unit, so success carries no data beyond the wrapper.
     */
    fun setComment(requestBody: RequestBody): Observable<BaseBean<Unit>> {
        return RetrofitManager.orderService().postComment(requestBody).compose(RxTransformers.create())
    }

}
