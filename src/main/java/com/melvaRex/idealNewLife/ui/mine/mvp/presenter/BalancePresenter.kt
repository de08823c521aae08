/*
 * Presenter for the balance screen: each request checks the view, subscribes to a BalanceModel
 * call and sends the reply to the attached BalanceView. A reply with a nonzero errno, or a thrown
 * error, ends in showFailure; a success passes its data to the matching show method.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.BalanceDetailPresenter
import com.melvaRex.idealNewLife.mvp.view2.BalanceView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.BalanceModel
import okhttp3.RequestBody

/**
 * preseter层
 * 调用model层获取数据，
 * 调用view层做View的处理
 * */
class BalancePresenter : BasePresenter<BalanceView>(), BalanceDetailPresenter {
    /**
     * Built lazily on first use, then shared by both requests.
     */
    val model: BalanceModel by lazy { BalanceModel() }

    /**
     * Loads balance details for the given body; it calls hideLoading in both callbacks without
     * calling showLoading first.
     */
    fun requestBalanceList(requestBody: RequestBody) {
        checkViewAttached()
        val disposable = model.getBalanceList(requestBody)
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    // An errno of 0 means success; any other value shows errmsg with that errno
                    // and returns before data is read.
                    if (bean.errno != 0) {
                        showFailure(bean.errmsg, bean.errno)
                        return@run
                    }
                    // A success reply whose data is null throws here.
                    showBalanceDetail(bean.data!!)
                }

            }, { e ->
                view?.run {
                    hideLoading()
                    // ExceptionHandler.code is read after map(e) returns, because Kotlin evaluates
                    // arguments left to right.
                    showFailure(ExceptionHandler.map(e),ExceptionHandler.code)
                }
            })
        // Registers the subscription with BasePresenter, which keeps the handle once this method
        // returns.
        addDisposable(disposable)
    }

    fun requestUserInfo() {
        checkViewAttached()
        // Loading is shown before subscribing so that hideLoading in either callback closes it.
        view?.showLoading()
        val disposable = model.requestUserInfo()
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showFailure(bean.errmsg, bean.errno)
                        return@run
                    }
                    showUserInfo(bean.data!!)
                }
            }, { e ->
                view?.run {
                    hideLoading()
                    showFailure(ExceptionHandler.map(e),ExceptionHandler.code)
                }
            })
        addDisposable(disposable)
    }


}
