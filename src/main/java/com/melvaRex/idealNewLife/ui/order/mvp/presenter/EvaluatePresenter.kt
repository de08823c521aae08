/*
 * Backs an evaluation screen with two requests. uploadMemberImg sends image parts and hands the
 * result to showUploadedImages. submitComment posts a comment body the caller builds. Both show
 * loading, hide it on any reply, and report a nonzero errno or a network failure through
 * showError.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.ui.order.mvp.contract.EvaluateContract
import com.melvaRex.idealNewLife.ui.order.mvp.contract.EvaluateView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.order.mvp.model.EvaluateModel
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EvaluatePresenter : BasePresenter<EvaluateView>(), EvaluateContract {
    private val model by lazy { EvaluateModel() }

    /**
     * Takes multipart parts that are already built and passes the list to upMemberImg as is.
     */
    override fun uploadMemberImg(file: List<MultipartBody.Part>) {
        checkViewAttached()
        view?.showLoading()
        val subscribe = model.upMemberImg(file)
                .subscribe({ uploadImages ->
                    view?.run {
                        hideLoading()
                        if(uploadImages.errno != 0) showError(uploadImages.errmsg,uploadImages.errno)
                        else {
                            showUploadedImages(uploadImages.data!!)
                        }
                    }
                },{
                    view?.run {
                        hideLoading()
                        showError(ExceptionHandler.map(it),ExceptionHandler.code)
                    }
                })
        addDisposable(subscribe)
    }

    override fun submitComment(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val subscribe = model.setComment(requestBody)
                .subscribe({ responseData ->
                    view?.run {
                        hideLoading()
                        if(responseData.errno != 0) showError(responseData.errmsg,responseData.errno)
                        else {
                                    // Success passes the reply's msg field, not errmsg, to the
                                    // view.
                                    showCommentSuccess(responseData.msg)
                        }
                    }
                },{
                    view?.run {
                        hideLoading()
                        showError(ExceptionHandler.map(it),ExceptionHandler.code)
                    }
                })
        // Each call adds its own subscription, so repeated submits each stay registered through
        // addDisposable.
        addDisposable(subscribe)
    }
}
