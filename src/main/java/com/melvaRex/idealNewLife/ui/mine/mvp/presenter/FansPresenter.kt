/*
 * Fetches the fan list each time loadFans is called, with no paging or request body. Server data
 * goes straight to FansView, and a nonzero errno or a thrown error goes to showError instead.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.FansPresenterContract
import com.melvaRex.idealNewLife.mvp.view2.FansView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.FansModel

class FansPresenter : BasePresenter<FansView>(),FansPresenterContract {

    private val model by lazy { FansModel() }
    fun loadFans() {
        checkViewAttached()
        view?.showLoading()
        model.requesFansList()
            .subscribe({data->
            view?.let {view->
                view.hideLoading()
                // If the view detached before the reply arrived, nothing is shown and the data is
                // discarded.
                if (data.errno != 0) {
                    view.showError(data.errmsg,data.errno)
                    return@subscribe
                }
                view.showFans(data.data!!)
            }

        },{
            view?.let {view->
                view.hideLoading()
                view.showError(ExceptionHandler.map(it), ExceptionHandler.code)
            }

        }).let { addDisposable(it) }
    }
}
