package com.melvaRex.idealNewLife.ui.order.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView

/**
 * Callbacks of the review screen: the uploaded image URLs and the posted review.
 */
interface EvaluateView : BaseView {
    fun showError(msg: String, code: Int)
    /**
     * The URLs of the uploaded images, for the review that follows.
     */
    fun showUploadedImages(urls: List<String>)
    fun showCommentSuccess(msg: String)
}
