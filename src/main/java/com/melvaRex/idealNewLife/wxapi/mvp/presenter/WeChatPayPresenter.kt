/*
 * Runs an order payment and reports the outcome to an attached WeChatPayView. pay shows loading,
 * subscribes to WeChatPayModel and registers the subscription with the base presenter. Either
 * callback hides loading and then reports success or an error, but only if a view is still
 * attached when the result arrives.
 */
package com.melvaRex.idealNewLife.wxapi.mvp.presenter

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.wxapi.contract.WeChatPayPresenterContract
import com.melvaRex.idealNewLife.wxapi.contract.WeChatPayView
import com.melvaRex.idealNewLife.wxapi.model.WeChatPayModel

import io.reactivex.functions.Consumer

import okhttp3.RequestBody

/**
 * 微信支付
 */
class WeChatPayPresenter : BasePresenter<WeChatPayView>(), WeChatPayPresenterContract {

    /**
     * Created on the first pay call, not when the presenter is constructed.
     */
    private val model: WeChatPayModel by lazy {
        WeChatPayModel()
    }

    fun pay(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        addDisposable(
                model.requestPay(requestBody)
                        .subscribe(Consumer<BaseBean<Any>> { bean ->
                            view?.let { view ->
                                view.hideLoading()
                                // Only errno 0 counts as paid; any other value is shown with the
                                // server's message and that code.
                                if (bean.errno != 0) {
                                    view.showError(bean.errmsg, bean.errno)
                                } else {
                                    view.onPaySuccess()
                                }
                            }
                        }, Consumer<Throwable> { e ->
                            view?.let { view ->
                                view.hideLoading()
                                // Kotlin evaluates arguments left to right, so code is read after
                                // map(e) has run for this throwable.
                                view.showError(ExceptionHandler.map(e), ExceptionHandler.code)
                            }
                        })
        )
    }
}
