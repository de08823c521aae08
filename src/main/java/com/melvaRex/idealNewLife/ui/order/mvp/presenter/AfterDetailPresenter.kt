/*
 * Drives an after-sale detail screen. Each method shows loading on the attached view and sends the
 * caller's request body through AfterDetailModel. On a reply it hides loading, then routes a
 * nonzero errno to showError and success to the view. Network failures go through ExceptionHandler
 * instead. The view is read when the callback runs, so if it is detached before the reply arrives,
 * nothing is shown.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.ui.order.mvp.contract.AfterDetailContract
import com.melvaRex.idealNewLife.ui.order.mvp.contract.AfterDetailView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.order.mvp.model.AfterDetailModel
import okhttp3.RequestBody

class AfterDetailPresenter : BasePresenter<AfterDetailView>(), AfterDetailContract {
    /**
     * Built on first use, so no model exists until a request is made.
     */
    private val model by lazy { AfterDetailModel() }

    override fun loadAfterDetail(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val subscribe=model.getAfterDetail(requestBody)
                .subscribe({ afterDetailData ->
                    view?.run {
                        hideLoading()
                        // errno 0 marks success; any other value shows the server's errmsg
                        // together with that errno.
                        if(afterDetailData.errno != 0) showError(afterDetailData.errmsg,afterDetailData.errno)
                        else {
                            showAfterDetail(afterDetailData.data!!)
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

    override fun submitBarterOk(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val subscribe=model.setBarterOk(requestBody)
        .subscribe({ responseData ->
            view?.run {
                hideLoading()
                if(responseData.errno != 0) showError(responseData.errmsg,responseData.errno)
                else {
                    // Success hands no payload to the view; only errno is checked for this call.
                    showBarterSuccess()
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
}
