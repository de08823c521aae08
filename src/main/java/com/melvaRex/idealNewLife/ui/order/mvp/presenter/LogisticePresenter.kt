/*
 * Fetches logistics information for an order through LogisticeModel and passes the outcome to the
 * attached view. loadLogistics shows the loading state and subscribes to the model's request. It
 * then registers the subscription with the base presenter through addDisposable.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.module.order.mvp.contract.LogisticeContractPresenter
import com.melvaRex.idealNewLife.module.order.mvp.contract.LogisticeContractView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.order.mvp.model.LogisticeModel
import okhttp3.RequestBody

class LogisticePresenter : BasePresenter<LogisticeContractView>(), LogisticeContractPresenter {
    private val model by lazy { LogisticeModel() }

    override fun loadLogistics(RequestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.getLogistice(RequestBody)
                .subscribe({
                    view?.hideLoading()
                    // The server reports failure in the body, so a nonzero errno sends errmsg and
                    // errno to showError, while zero hands the non-null data to showLogistics.
                    if (it.errno != 0) view?.showError(it.errmsg, it.errno) else view?.showLogistics(it.data!!)
                }, {
                    view?.hideLoading()
                    view?.showError(ExceptionHandler.map(it), ExceptionHandler.code)
                })
        addDisposable(disposable)
    }
}
