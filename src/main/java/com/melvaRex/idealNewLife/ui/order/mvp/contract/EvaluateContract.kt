package com.melvaRex.idealNewLife.ui.order.mvp.contract

import com.melvaRex.idealNewLife.base.IPresenter
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Presenter of the review screen: uploads the images, then posts the review.
 */
interface EvaluateContract : IPresenter<EvaluateView> {
    /**
     * Each part is one image; their URLs come back through showUploadedImages.
     */
    fun uploadMemberImg(file: List<MultipartBody.Part>)
    fun submitComment(requestBody: RequestBody)
}
