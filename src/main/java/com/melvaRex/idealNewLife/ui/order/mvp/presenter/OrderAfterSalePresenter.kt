/*
 * Loads the after-sale details of an order and submits a follow-up after-sale request, both
 * through OrderAfterSaleModel, and reports the results to the attached view. Both methods follow
 * the same order: check the view, show loading, subscribe, then hand the disposable to
 * addDisposable. A nonzero errno in the response signals a server-side failure, and the error
 * callback handles a transport failure.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.module.order.mvp.contract.OrderAfterSaleContractPresenter
import com.melvaRex.idealNewLife.module.order.mvp.contract.OrderAfterSaleContractView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.order.mvp.model.OrderAfterSaleModel
import okhttp3.RequestBody

class OrderAfterSalePresenter :BasePresenter<OrderAfterSaleContractView>(), OrderAfterSaleContractPresenter {
    private val model by lazy { OrderAfterSaleModel() }
    override fun loadOrderAfterSale(RequestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.getOrderAfterSale(RequestBody)
                .subscribe({
                    view?.hideLoading()
                    if (it.errno != 0) view?.showError(it.errmsg, it.errno) else view?.showAfterSale(it.data!!)
                }, {
                    view?.hideLoading()
                    // ExceptionHandler.map turns the throwable into a message, and because
                    // arguments are evaluated left to right, ExceptionHandler.code is read after
                    // that call.
                    view?.showError(ExceptionHandler.map(it), ExceptionHandler.code)
                })
        addDisposable(disposable)
    }

    override fun submitAfterSale(RequestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        // Submission goes through the model's sendGoods call, and on success only errmsg is
        // forwarded as the result text.
        val disposable = model.sendGoods(RequestBody)
                .subscribe({
                    view?.hideLoading()
                    if (it.errno != 0) view?.showError(it.errmsg, it.errno) else view?.showSubmitResult(it.errmsg)
                }, {
                    view?.hideLoading()
                    view?.showError(ExceptionHandler.map(it), ExceptionHandler.code)
                })
        addDisposable(disposable)
    }
}
