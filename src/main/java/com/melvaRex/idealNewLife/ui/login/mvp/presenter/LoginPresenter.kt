/*
 * Backs the login screen with five network actions: sending a code, logging in, registering,
 * binding an account and fetching user info. Each action subscribes to a model call, treats errno
 * 0 as success and any other value as a server error, maps thrown errors through ExceptionHandler,
 * and registers the subscription with addDisposable. LoginModel serves the first four actions,
 * while user info comes from MineModel, so the login screen reuses that module's profile request.
 */
package com.melvaRex.idealNewLife.ui.login.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.login.contract.LoginContractPresenter
import com.melvaRex.idealNewLife.ui.login.contract.LoginView
import com.melvaRex.idealNewLife.ui.login.mvp.model.LoginModel
import com.melvaRex.idealNewLife.ui.mine.mvp.model.MineModel
import okhttp3.RequestBody

class LoginPresenter : BasePresenter<LoginView>(), LoginContractPresenter {
    private val modelDelegate = lazy { LoginModel() }
    /**
     * MineModel is also created lazily, and only requestUserInfo touches it, so a login that never
     * fetches user info never builds it.
     */
    private val mineModelDelegate = lazy { MineModel() }
    private val mineModel: MineModel
        get() = mineModelDelegate.value
    private val model: LoginModel
        get() = modelDelegate.value

    override fun requestCode(body: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.requestCode(body)
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showError(bean.errmsg, bean.errno)
                    } else {
                        onCodeSent()
                    }
                }
            }, { throwable ->
                view?.run {
                    hideLoading()
                    showError(
                        ExceptionHandler.map(throwable),
                        ExceptionHandler.code
                    )
                }
            })
        addDisposable(disposable)
    }

    override fun login(body: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.requestLogin(body)
            .subscribe({ bean ->
                view?.run {
                    // Unlike the other actions, loading is hidden only on the error branch; on
                    // success the indicator stays up while onLoginSuccess receives the data, which
                    // must be non-null when errno is 0.
                    if (bean.errno != 0) {
                        hideLoading()
                        showError(bean.errmsg, bean.errno)
                    } else {
                        onLoginSuccess(bean.data!!)
                    }
                }
            }, { throwable ->
                view?.run {
                    hideLoading()
                    showError(
                        ExceptionHandler.map(throwable),
                        ExceptionHandler.code
                    )
                }
            })
        addDisposable(disposable)
    }

    override fun register(body: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.requestRegister(body)
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showError(bean.errmsg, bean.errno)
                    } else {
                        // A successful register call reports onBindingSuccess rather than a
                        // register-specific callback.
                        onBindingSuccess()
                    }
                }
            }, { throwable ->
                view?.run {
                    hideLoading()
                    showError(
                        ExceptionHandler.map(throwable),
                        ExceptionHandler.code
                    )
                }
            })
        addDisposable(disposable)
    }

    override fun bindAccount(body: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.requestbinding(body)
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showError(bean.errmsg, bean.errno)
                    } else {
                        // On success the server's errmsg text is passed on as the check result, so
                        // that field carries the message even when errno is 0.
                        onCheckResult(bean.errmsg)
                    }
                }
            }, { throwable ->
                view?.run {
                    hideLoading()
                    showError(
                        ExceptionHandler.map(throwable),
                        ExceptionHandler.code
                    )
                }
            })
        addDisposable(disposable)
    }

    /**
     * There is no showLoading here, yet every outcome calls hideLoading, so this can close a
     * loading state opened by an earlier call such as login.
     */
    override fun requestUserInfo() {
        checkViewAttached()
        val disposable = mineModel.requesUserInfo()
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showError(bean.errmsg, bean.errno)
                    } else {
                        // showUserInfo takes data with !!, so a success response must include it.
                        showUserInfo(bean.data!!)
                    }
                }
            }, { throwable ->
                view?.run {
                    hideLoading()
                    showError(
                        ExceptionHandler.map(throwable),
                        ExceptionHandler.code
                    )
                }
            })
        addDisposable(disposable)
    }
}
