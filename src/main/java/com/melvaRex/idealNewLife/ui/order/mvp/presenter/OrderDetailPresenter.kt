/*
 * Loads the detail of one order through OrderDetailModel and shows its goods list together with
 * the order on the attached view. loadOrderDetail shows loading and subscribes to the request. It
 * then registers the subscription with addDisposable, as the other order presenters do.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.module.order.mvp.contract.OrderDetailContractPresenter
import com.melvaRex.idealNewLife.module.order.mvp.contract.OrderDetailContractView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.order.mvp.model.OrderDetailModel
import okhttp3.RequestBody

class OrderDetailPresenter : BasePresenter<OrderDetailContractView>(), OrderDetailContractPresenter {
    private val model by lazy { OrderDetailModel() }

    override fun loadOrderDetail(RequestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.getOrderDetail(RequestBody)
                .subscribe({
                    view?.hideLoading()
                    // Success is judged here by the response's code field, while the error path
                    // reports errmsg and errno. When code is zero, goodList must be non-null, and
                    // order is passed as it is.
                    if (it.code != 0) view?.showError(it.errmsg, it.errno) else view?.showOrderDetail(it.goodList!!, it.order)
                }, {
                    view?.hideLoading()
                    view?.showError(ExceptionHandler.map(it), ExceptionHandler.code)
                })
        addDisposable(disposable)
    }

}
