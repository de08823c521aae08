/*
 * Sends a filter request body to SearchAssembleModel and shows the matching assembles on
 * AssembleView. It keeps no paging or other state beyond the lazily built model. Loading is shown
 * before the request and hidden on every outcome that reaches an attached view. A nonzero errno
 * becomes an error with the server's message, and a transport failure becomes an error mapped by
 * ExceptionHandler.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.AssembleSearchPresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.AssembleView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.home.mvp.model.SearchAssembleModel
import okhttp3.RequestBody

class SearchAssemblePresenter : BasePresenter<AssembleView>(), AssembleSearchPresenter {


    private val model: SearchAssembleModel by lazy { SearchAssembleModel() }

    override fun screenAssembles(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.screenGroup(requestBody)
                .subscribe({ bean ->
                    view?.let {
                        it.hideLoading()
                        if (bean.errno != 0) {
                            it.showError(bean.errmsg, errno = bean.errno)
                        } else {
                            it.showAssembles(bean.data)
                        }
                    }
                }, { throwable ->
                    view?.let {
                            it
                             .hideLoading()
                            it
                            .showError(ExceptionHandler.map(throwable),ExceptionHandler.code)
                    }
                })
        // The subscription is handed to addDisposable rather than dropped.
        addDisposable(disposable)
    }
}
