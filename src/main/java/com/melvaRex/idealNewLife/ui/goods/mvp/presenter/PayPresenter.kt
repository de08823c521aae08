/*
 * Connects a PayView to the payment server calls: submitting a payment, then requesting WeChat or
 * Ali order data. Each method checks the view is attached, shows loading and subscribes to the
 * matching PayModel call. When a result reaches a live view it hides loading, and a nonzero errno
 * goes to showFailure with the response's msg. All three methods share one lazily built PayModel,
 * and each subscription is handed to addDisposable.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view.IPayPresenter
import com.melvaRex.idealNewLife.mvp.view.PayView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.goods.mvp.model.PayModel
import okhttp3.RequestBody

class PayPresenter : BasePresenter<PayView>(), IPayPresenter {

    /**
     * Created on first use and shared by requestPay, requestWechatOrder and requestAliOrder.
     */
    private val model by lazy { PayModel() }

    /**
     * On errno 0, the response's msg rather than its data is passed to showOrderNo, so msg is read
     * as the order number. On a nonzero errno, the same msg field goes to showFailure.
     */
    override fun requestPay(PayInfo: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.requestPay(PayInfo)
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errno != 0) {
                            showFailure(it.msg, it.errno)
                        } else {
                            showOrderNo(it.msg)
                        }
                    }
                }, {
                    view?.apply {
                        hideLoading()
                        // Errors from the stream land here. The view gets the mapped text, plus
                        // ExceptionHandler.code read after map(it) has run.
                        showFailure(ExceptionHandler.map(it), ExceptionHandler.code)
                    }
                })
        addDisposable(disposable)

    }


    /**
     * Same flow as requestPay, but the success data, unwrapped with !!, goes to showPayResult.
     */
    override fun requestWechatOrder(orderid: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.requestWechatOrder(orderid)
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errno != 0) {
                            showFailure(it.msg, it.errno)
                        } else {
                            showPayResult(it.data!!)
                        }
                    }
                }, {
                    view?.apply {
                        hideLoading()
                        showFailure(ExceptionHandler.map(it), ExceptionHandler.code)
                    }
                })
        addDisposable(disposable)

    }

    override fun requestAliOrder(orderid: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.requestAliOrder(orderid)
                .subscribe({
                    view?.apply {
                        hideLoading()
                        // Like the WeChat call, this one checks errno; its data goes to showPayUrl.
                        if (it.errno != 0) {
                            showFailure(it.msg, it.errno)
                        } else {
                            showPayUrl(it.data!!)
                        }
                    }
                }, {
                    view?.apply {
                        hideLoading()
                        showFailure(ExceptionHandler.map(it), ExceptionHandler.code)
                    }
                })
        // The subscription is registered with the base presenter, as in the other two methods.
        addDisposable(disposable)
    }
}
