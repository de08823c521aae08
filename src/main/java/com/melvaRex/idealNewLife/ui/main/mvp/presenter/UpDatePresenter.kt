/*
 * Runs the version check for an attached UpdateView. It shows loading, subscribes to
 * UpDateModel.upDate() and registers the subscription through addDisposable. Both outcomes hide
 * loading first. A nonzero errno or a thrown error goes to showError, while errno 0 passes the app
 * payload to showUpdateInfo.
 */
package com.melvaRex.idealNewLife.ui.main.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.main.mvp.model.UpDateModel
import com.melvaRex.idealNewLife.ui.main.update.UpdateContract
import com.melvaRex.idealNewLife.ui.main.update.UpdateView
import io.reactivex.functions.Consumer

class UpDatePresenter : BasePresenter<UpdateView>(), UpdateContract {

    private val model: UpDateModel by lazy { UpDateModel() }

    override fun checkUpdate() {
        checkViewAttached()
        view?.showLoading()
        // Both callbacks go through view?.let, so a response that arrives after detachView updates
        // nothing.
        addDisposable(
                model.upDate()
                        .subscribe(
                                Consumer { t ->
                                    view?.let {
                                        it.hideLoading()
                                        // Any nonzero errno, such as 1, counts as a failure even
                                        // though the response itself arrived.
                                        if (0 != t.errno) {
                                            it.showError(t.msg, t.errno)
                                        } else {
                                            it.showUpdateInfo(t.app!!)
                                        }
                                    }
                                }, Consumer { t ->
                            view?.let {
                                it.hideLoading()
                                it.showError(ExceptionHandler.map(t), ExceptionHandler.code)
                            }
                        }
                        ))
    }

}
