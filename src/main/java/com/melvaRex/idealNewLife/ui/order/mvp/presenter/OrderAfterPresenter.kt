/*
 * Drives the after-sale request flow for an order: loading the after-sale reasons, uploading image
 * parts and submitting the request, each through OrderAfterModel. uploadImages and
 * submitOrderAfter form a chain, because a successful upload stores the returned file string in
 * the caller's map and then submits that map as a JSON body. Every call hides loading before
 * reporting either a server errno or a transport error mapped by ExceptionHandler.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.module.order.mvp.contract.OrderAfterContractPresenter
import com.melvaRex.idealNewLife.module.order.mvp.contract.OrderAfterView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.order.mvp.model.OrderAfterModel
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import okhttp3.MultipartBody
import okhttp3.RequestBody

class OrderAfterPresenter : BasePresenter<OrderAfterView>(), OrderAfterContractPresenter {
    private val model by lazy { OrderAfterModel() }

    override fun loadAfterCause(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.getAfterCause(requestBody)
                .subscribe({
                    view?.hideLoading()
                    // A nonzero errno means the server rejected the request, and otherwise data is
                    // passed on as the reasons list.
                    if (it.errno != 0) view?.showError(it.errmsg, it.errno) else view?.showAfterCauses(it.data!!)
                }, {
                    view?.hideLoading()
                    view?.showError(ExceptionHandler.map(it), ExceptionHandler.code)
                })
        addDisposable(disposable)
    }

    override fun submitOrderAfter(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.getOrderAfter(requestBody)
                .subscribe({
                    view?.hideLoading()
                    // On success only the server's errmsg is shown, as the submit result text.
                    if (it.errno != 0) view?.showError(it.errmsg, it.errno) else view?.showSubmitResult(it.errmsg)
                }, {
                    view?.hideLoading()
                    view?.showError(ExceptionHandler.map(it), ExceptionHandler.code)
                })
        addDisposable(disposable)
    }

    /**
     * map holds the other request fields and is modified in place before it is sent.
     */
    override fun uploadImages(parts: MutableList<MultipartBody.Part>,map:HashMap<String,Any>) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.upImg(parts)
                .subscribe({
                    view?.hideLoading()
                    if (it.errno != 0) view?.showError(it.errmsg, it.errno) else{
                        // The upload's data goes under the fileUrlStr key and replaces any earlier
                        // value, so the submit carries the uploaded file reference.
                        map["fileUrlStr"] = it.data!!
                        // This shows loading again right after the hideLoading above, and the
                        // submit's subscription is added as its own disposable.
                        submitOrderAfter(RequestBodyUtils.toJsonBody(map))
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(ExceptionHandler.map(it), ExceptionHandler.code)
                })
        addDisposable(disposable)
    }
}
