/*
 * Fetches the start-up banner for the logo screen through a lazily created LogoModel and hands it
 * to the view. Loading is shown before the request and hidden on every outcome. Errno 0 means
 * success and passes the data to showBanner. Any other errno, or a thrown error mapped by
 * ExceptionHandler, goes to showError.
 */
package com.melvaRex.idealNewLife.ui.login.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.login.contract.LogoContractPresenter
import com.melvaRex.idealNewLife.ui.login.contract.LogoView
import com.melvaRex.idealNewLife.ui.login.mvp.model.LogoModel

class LogoPresenter : BasePresenter<LogoView>(), LogoContractPresenter {
    private val modelDelegate = lazy { LogoModel() }
    private val model: LogoModel
        get() = modelDelegate.value

    override fun requestBanner() {
        checkViewAttached()
        view?.showLoading()
        // startUpBanner takes no request body, unlike the login and password requests.
        val disposable = model.startUpBanner()
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showError(bean.errmsg, bean.errno)
                    } else {
                        // The banner data is unwrapped with !!, so a success response must carry
                        // it.
                        showBanner(bean.data!!)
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
