/*
 * Drives the forgotten-password screen by sending a verification-code request and a password-reset
 * request through a ForgetPasswordModel. Each call shows loading on the attached view and
 * subscribes to the model's request. On the result it hides loading and reports a server error, a
 * thrown error or success through the view. A response counts as successful only when errno is 0;
 * any other value goes to showError with the server's errmsg. Each subscription is handed to
 * addDisposable, and every callback goes through view?.run, so nothing is rendered if the view
 * reference is null by then.
 */
package com.melvaRex.idealNewLife.ui.login.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.login.contract.ForgetPasswordContractPresenter
import com.melvaRex.idealNewLife.ui.login.contract.ForgetPasswordView
import com.melvaRex.idealNewLife.ui.login.mvp.model.ForgetPasswordModel
import okhttp3.RequestBody

class ForgetPasswordPresenter : BasePresenter<ForgetPasswordView>(), ForgetPasswordContractPresenter {
    /**
     * The model is built on first use by lazy, so a presenter that never issues a request never
     * creates one.
     */
    private val modelDelegate = lazy { ForgetPasswordModel() }
    private val model: ForgetPasswordModel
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
                    // Kotlin evaluates arguments left to right, so ExceptionHandler.code is read
                    // after map has run on this throwable.
                    showError(ExceptionHandler.map(throwable), ExceptionHandler.code)
                }
            })
        addDisposable(disposable)
    }

    override fun resetPassword(body: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.setPassword(body)
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showError(bean.errmsg, bean.errno)
                    } else {
                        // The reset path reports success through onSetPasswordSuccess, unlike
                        // requestCode above, which reports onCodeSent.
                        onSetPasswordSuccess()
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
