/*
 * Requests goods for a filter request body through SearchModel and passes the groupProduct list
 * from the response to CategoryGoodView. Each call stands on its own: it shows loading, then hides
 * it once a response or failure arrives while a view is attached. It reports either the server's
 * errno and errmsg or the ExceptionHandler mapping of the throwable.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.CategoryGoodPresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.CategoryGoodView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.home.mvp.model.SearchModel
import okhttp3.RequestBody

class SearchPresenter : BasePresenter<CategoryGoodView>(), CategoryGoodPresenter {

    private val model: SearchModel by lazy { SearchModel() }


    override fun loadCategoryGoods(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.requestCategoryGoods(requestBody)
                .subscribe({ bean ->
                    view?.let { view ->
                        view.hideLoading()
                        if (bean.errno != 0) {
                                view.showError(bean.errmsg, errno = bean.errno)
                        } else {
                                // If data is null, null is passed on as the product list.
                                view.showCategoryGoods(bean.data?.groupProduct)
                        }
                    }
                }, { throwable ->
                    view?.let {
                        it.hideLoading()
                        it.showError(ExceptionHandler.map(throwable),ExceptionHandler.code)
                    }
                })
        addDisposable(disposable)
    }
}
