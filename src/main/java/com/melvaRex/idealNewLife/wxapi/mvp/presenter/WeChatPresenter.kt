/*
 * Drives WeChat login for a WeChatView. login posts the request through WeChatModel, and
 * requestUserInfo fetches the profile through MineModel. Both show loading, register the
 * subscription with the base presenter and, on any result, hide loading before dispatching to the
 * view. Results that arrive after the view is detached are dropped, including the hideLoading
 * call.
 */
package com.melvaRex.idealNewLife.wxapi.mvp.presenter

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.mine.mvp.model.MineModel
import com.melvaRex.idealNewLife.wxapi.contract.WeChatPresenterContract
import com.melvaRex.idealNewLife.wxapi.contract.WeChatView
import com.melvaRex.idealNewLife.wxapi.model.WeChatModel
import com.melvaRex.idealNewLife.wxapi.mvp.bean.WeChatBean

import io.reactivex.functions.Consumer

import okhttp3.RequestBody

/**
 * 微信登录
 */
class WeChatPresenter : BasePresenter<WeChatView>(), WeChatPresenterContract {

    private val model: WeChatModel by lazy {
        WeChatModel()
    }

    /**
     * Used only by requestUserInfo, so it is created on that method's first call.
     */
    private val mineModel: MineModel by lazy {
        MineModel()
    }

    fun login(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        addDisposable(
                model.requestLogin(requestBody)
                        .subscribe(Consumer<BaseBean<WeChatBean>> { bean ->
                            view?.let { view ->
                                view.hideLoading()
                                // errno selects the outcome: 0 calls onLoginSuccess, 101 calls
                                // onBindRequired with the returned bean, and any other value, e.g.
                                // 40001, calls showError(errmsg, 40001).
                                when (bean.errno) {
                                    0 -> {
                                        view.onLoginSuccess(bean.data!!)
                                    }
                                    101 -> {
                                        view.onBindRequired(bean.data!!)
                                    }
                                    else -> view.showError(bean.errmsg, bean.errno)
                                }
                            }
                        }, Consumer<Throwable> { e ->
                            view?.let { view ->
                                view.hideLoading()
                                // A thrown error is turned into a message first; code is read
                                // after map(e) runs, because arguments are evaluated left to
                                // right.
                                view.showError(ExceptionHandler.map(e), ExceptionHandler.code)
                            }
                        })
        )
    }

    fun requestUserInfo() {
        checkViewAttached()
        view?.showLoading()
        addDisposable(
                mineModel.requesUserInfo()
                        .subscribe(Consumer<BaseBean<UserInfo>> { bean ->
                            view?.let { view ->
                                view.hideLoading()
                                // Unlike login, there is no bind case here: any non-zero errno is
                                // reported as an error.
                                if (bean.errno != 0) {
                                    view.showError(bean.errmsg, bean.errno)
                                } else {
                                    view.showUserInfo(bean.data!!)
                                }
                            }
                        }, Consumer<Throwable> { e ->
                            view?.let { view ->
                                view.hideLoading()
                                view.showError(ExceptionHandler.map(e), ExceptionHandler.code)
                            }
                        })
        )
    }
}
