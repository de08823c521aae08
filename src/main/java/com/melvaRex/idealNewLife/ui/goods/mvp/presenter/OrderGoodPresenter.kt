/*
 * Connects a GroupBuyView to the server calls for group buying, order payment, order cancellation
 * and pay-password checks. Every public method follows one path. It checks the view is attached,
 * shows loading and subscribes to the matching model call. When a result arrives it hides loading
 * and routes by errno: nonzero goes to showFailure and zero goes to one success callback. It then
 * registers the subscription with addDisposable. Most calls share one lazily built OrderGoodModel,
 * but requestPasswordStatus builds its own WithdrawDepositModel.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view.GroupBuyPresenter
import com.melvaRex.idealNewLife.mvp.view.GroupBuyView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.goods.mvp.model.OrderGoodModel
import com.melvaRex.idealNewLife.ui.mine.mvp.model.WithdrawDepositModel
import okhttp3.RequestBody

/**
 * view, checkViewAttached and addDisposable are not declared in this class; they come from
 * BasePresenter or GroupBuyPresenter.
 */
class OrderGoodPresenter : BasePresenter<GroupBuyView>(), GroupBuyPresenter {

    /**
     * Built on first access and reused by every later call in this presenter, except
     * requestPasswordStatus, whose local model shadows this one.
     */
    private val model by lazy { OrderGoodModel() }

    /**
     * Sends the body to model.openGroup and, on success, hands the response data to showAssemble.
     */
    override fun openGroup(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.openGroup(requestBody)
                .subscribe({
                    // If the view is null by the time the response arrives, view?.apply skips the
                    // whole block, including hideLoading, so nothing on screen changes.
                    view?.apply {
                        hideLoading()
                        // For example, a response with errno 5 makes the view hide loading and
                        // then call showFailure(msg, 5). With errno 0, data is passed on, and the
                        // !! expects data to be present whenever errno is zero.
                        if (it.errno != 0) {
                            showFailure(it.msg, it.errno)
                        } else {
                            showAssemble(it.data!!)
                        }
                    }
                }, {
                    view?.apply {
                        hideLoading()
                        // Kotlin evaluates arguments left to right, so ExceptionHandler.code is
                        // read only after map(it) has run for this error.
                        showFailure(ExceptionHandler.map(it), ExceptionHandler.code)
                    }
                })
        // Every method in this presenter ends by registering its subscription with the base
        // presenter here.
        addDisposable(disposable)

    }

    /**
     * Same flow as openGroup, but it calls the WeChat order endpoint and passes the success data
     * to showPayResult.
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

    /**
     * Same flow as requestWechatOrder, but success data goes to showPayUrl instead of
     * showPayResult.
     */
    override fun requestAliOrder(orderid: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.requestAliOrder(orderid)
                .subscribe({
                    view?.apply {
                        hideLoading()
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
        addDisposable(disposable)

    }


    /**
     * Unlike the payment calls, a successful cancellation gives the view no response data, only
     * the showPayCancelled signal.
     */
    override fun cancelOrder(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.cancelOrder(requestBody)
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errno != 0) {
                            // Cancellation reports errmsg rather than msg; success only calls
                            // showPayCancelled and passes no data.
                            showFailure(it.errmsg, it.errno)
                        } else {
                            showPayCancelled()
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


    /**
     * On failure this reads errmsg, as cancelOrder and the password calls do. openGroup,
     * buyOrJoinGroup and the order payment calls read msg instead.
     */
    override fun participateInGroupInform(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.participateInGroupInform(requestBody)
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errno != 0) {
                            showFailure(it.errmsg, it.errno)
                        } else {
                            // A zero errno is taken to mean data is present, and showGroupInform
                            // receives it unwrapped.
                            showGroupInform(it.data!!)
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

    /**
     * Same flow as openGroup, but it calls model.buyOrJoinGroup and passes the success data to
     * showGroupOrderInform.
     */
    override fun buyOrJoinGroup(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.buyOrJoinGroup(requestBody)
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errno != 0) {
                            showFailure(it.msg, it.errno)
                        } else {
                            showGroupOrderInform(it.data!!)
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

    /**
     * The outcome reaches the view either as showFailure with errmsg or as
     * showPayPasswordChecked(true). The view is never sent false from this method.
     */
    override fun payPasswordCheck(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.payPasswordCheck(requestBody)
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errno != 0) {
                            // Success carries no payload here; showPayPasswordChecked(true) is the only
                            // signal that the pay password was accepted.
                            showFailure(it.errmsg, it.errno)
                        } else {
                            showPayPasswordChecked(true)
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
    /**
     * This is the only method here that takes no argument and uses a model other than the shared
     * OrderGoodModel.
     */
    override fun requestPasswordStatus() {
        checkViewAttached()
        // This local lazy model shadows the class field, so each call to requestPasswordStatus
        // creates a fresh WithdrawDepositModel on first access within the call.
        val model by lazy { WithdrawDepositModel() }
        view?.showLoading()
        // Takes no request body; getPasswordStatus is called with no arguments.
        val disposable = model.getPasswordStatus()
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errno != 0) {
                            showFailure(it.errmsg, it.errno)
                        } else {
                            // With errno 0, the unwrapped data goes to showPassword; failures
                            // report errmsg.
                            showPassword(it.data!!)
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

    /**
     * Same flow as the other calls, but it uses the shared OrderGoodModel and reads the failure
     * text from errMsg.
     */
    override fun checkGroupOrder(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.checkGroupOrder(requestBody)
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errno != 0) {
                            // This response type names its message errMsg; success only calls
                            // showGroupOrderChecked(true) and passes no data.
                            showFailure(it.errMsg, it.errno)
                        } else {
                            showGroupOrderChecked(true)
                        }
                    }
                }, {
                    view?.apply {
                        hideLoading()
                        showFailure(ExceptionHandler.map(it), ExceptionHandler.code)
                    }
                })
        // Like the other methods, it registers the subscription so the base presenter holds it
        // alongside the earlier ones.
        addDisposable(disposable)

    }

}
