/*
 * Sends the request body given to sendBack through WriteLogisticsModel and reports the outcome to
 * the attached WriteLogisticsView. Loading is shown before the request and hidden whatever the
 * outcome. A nonzero errno shows the server's errmsg, errno 0 calls showSendBackSuccess, and a
 * failure shows the message and code from ExceptionHandler.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.module.order.mvp.contract.WriteLogisticsPresenterApi
import com.melvaRex.idealNewLife.module.order.mvp.contract.WriteLogisticsView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.order.mvp.model.WriteLogisticsModel
import okhttp3.RequestBody

/**
 * 填写物流单号 Presenter
 */
class WriteLogisticsPresenter : BasePresenter<WriteLogisticsView>(), WriteLogisticsPresenterApi {

    private val model: WriteLogisticsModel by lazy { WriteLogisticsModel() }

    override fun sendBack(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.sendBack(requestBody)
            .subscribe({
                // If the view was detached before the reply arrives, nothing is shown and loading
                // is not hidden.
                view?.let { view ->
                    view.hideLoading()
                    if (it.errno != 0) {
                        view.showError(it.errmsg, it.errno)
                    } else {
                        view.showSendBackSuccess()
                    }
                }
            }, {
                view?.let { view ->
                    view.hideLoading()
                    view.showError(ExceptionHandler.map(it), ExceptionHandler.code)
                }
            })
        addDisposable(disposable)
    }
}
