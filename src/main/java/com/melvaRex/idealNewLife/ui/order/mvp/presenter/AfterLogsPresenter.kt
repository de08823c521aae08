/*
 * Loads after-sale log entries for a request body the caller builds and passes them to
 * AfterLogsView. It follows the same show-loading, errno check and ExceptionHandler path as the
 * other presenters here.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.ui.order.mvp.contract.AfterLogsContract
import com.melvaRex.idealNewLife.ui.order.mvp.contract.AfterLogsView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.order.mvp.model.AfterLogsModel
import okhttp3.RequestBody

class AfterLogsPresenter : BasePresenter<AfterLogsView>(), AfterLogsContract {
    private val model by lazy { AfterLogsModel() }

    override fun loadAfterLogs(RequestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()

        val subscribe = model.getAfterLogs(RequestBody)
                .subscribe({ afterLogsData ->
                    view?.run {
                        hideLoading()
                        if(afterLogsData.errno != 0) showError(afterLogsData.errmsg,afterLogsData.errno)
                        else {
                            showAfterLogs(afterLogsData.data!!)
                        }
                    }
                },{
                    view?.run {
                        hideLoading()
                        // Arguments are evaluated left to right, so ExceptionHandler.map is called
                        // before ExceptionHandler.code is read.
                        showError(ExceptionHandler.map(it),ExceptionHandler.code)
                    }
                })
        // The subscription is passed to the base presenter's addDisposable rather than dropped.
        addDisposable(subscribe)
    }
}
