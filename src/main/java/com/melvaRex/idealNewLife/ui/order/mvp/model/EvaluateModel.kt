package com.melvaRex.idealNewLife.ui.order.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers

import io.reactivex.Observable

import kotlin.h

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Uploads review images and submits the review itself.
 */
class EvaluateModel {

    /**
     * Parts go out as one multipart request; the reply lists one string per stored image.
     */
    fun upMemberImg(parts: MutableList<MultipartBody.Part>): Observable<BaseBean<List<String>>> {
        return RetrofitManager.instance.getOrder().upLoadImg(parts).compose(RxTransformers.create())
    }

    /**
     * Review text is sent separately, so images should be uploaded first to include their strings.
     */
    fun setComment(requestBody: RequestBody): Observable<BaseBean<h>> {
        return RetrofitManager.instance.getOrder().setComment(requestBody).compose(RxTransformers.create())
    }

}
