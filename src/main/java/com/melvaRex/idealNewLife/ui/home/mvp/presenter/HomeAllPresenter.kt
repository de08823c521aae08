/*
 * Fetches grouped category products for the home "all" section and passes them to
 * GroupProductView. It uses the same flow of show loading, hide loading, then show data or an
 * error as the other presenters here.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.GroupProductPresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.GroupProductView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.home.mvp.model.HomeAllModel

class HomeAllPresenter :BasePresenter<GroupProductView>(), GroupProductPresenter {

    /**
     * Lazy creation means the model is built only once a load is first requested.
     */
    private val model:HomeAllModel by lazy { HomeAllModel() }

    override fun loadGroupProduct() {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.getCategoryGood()
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errno != 0) {
                            showError(it.errmsg, it.errno)
                        } else {
                            showGroupProduct(it.data!!)
                        }
                    }
                }, {
                    view?.apply {
                        hideLoading()
                        // Arguments are evaluated left to right, so ExceptionHandler.code is read
                        // only after map has run on this throwable.
                        showError(ExceptionHandler.map(it), ExceptionHandler.code)
                    }
                })
        addDisposable(disposable)
    }
}
