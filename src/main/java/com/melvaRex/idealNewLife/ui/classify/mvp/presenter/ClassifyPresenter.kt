/*
 * Turns the model's category and message-count requests into calls on the attached ClassifyView.
 * Each load method first checks that a view is attached, then subscribes to one model Observable
 * and routes the result. A nonzero errno goes to showFailure with the server's message and code,
 * errno 0 hands part of the payload to a display method, and a thrown error is mapped by
 * ExceptionHandler. Every subscription is passed to addDisposable.
 */
package com.melvaRex.idealNewLife.ui.classify.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.module.classify.mvp.contract.ClassifyContractPresenter
import com.melvaRex.idealNewLife.module.classify.mvp.contract.ClassifyView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.classify.mvp.model.ClassifyModel
import okhttp3.RequestBody

class ClassifyPresenter : BasePresenter<ClassifyView>(), ClassifyContractPresenter {

    /**
     * ClassifyModel is built on the first load call rather than when the presenter is created.
     */
    private val modelDelegate = lazy { ClassifyModel() }
    private val model by modelDelegate

    override fun loadTwoClassifies(classifyId: RequestBody) {
        checkViewAttached()

        view?.showLoading()

        val disposable = model.requestTwoClassify(classifyId)
                .subscribe({ bean ->
                    view?.apply {
                        // view?. means a response arriving while view is null does nothing at all,
                        // not even hiding the loader.
                        hideLoading()
                        // errno 0 marks success, and the success branch assumes data is then
                        // present, since data!! throws otherwise.
                        if (bean.errno != 0) {
                            showFailure(bean.errmsg, bean.errno)
                        } else {
                            showTwoClassifies(bean.data!!.childCategory)
                        }
                    }
                }, { throwable ->
                    view?.apply {
                        hideLoading()
                        // Arguments run left to right, so ExceptionHandler.code is read after
                        // map(throwable) has run for this error.
                        showFailure(ExceptionHandler.map(throwable), ExceptionHandler.code)
                    }
                })
        addDisposable(disposable)
    }

    override fun loadNoticeSum() {
        checkViewAttached()
        val disposable = model.getNoticeSum()
                .subscribe({ bean ->
                    view?.apply {
                        // No showLoading precedes this request, yet hideLoading still runs on
                        // either outcome, as in the other loads.
                        hideLoading()
                        if (bean.errno != 0) {
                            showFailure(bean.errmsg, bean.errno)
                        } else {
                            showStatus(bean.data!!.total)
                        }
                    }
                }, { throwable ->
                    view?.apply {
                        hideLoading()
                        showFailure(ExceptionHandler.map(throwable), ExceptionHandler.code)
                    }
                })
        addDisposable(disposable)
    }

    override fun loadOneClassify() {
        checkViewAttached()

        view?.showLoading()

        val disposable = model.requestOneClassify()
                .subscribe({ bean ->
                    view?.apply {
                        hideLoading()
                        if (bean.errno != 0) {
                            showFailure(bean.errmsg, bean.errno)
                        } else {
                            // Only the parentCategorys list from the payload reaches the view.
                            showClassifies(bean.data!!.parentCategorys)
                        }
                    }
                }, { throwable ->
                    view?.apply {
                        hideLoading()
                        showFailure(ExceptionHandler.map(throwable), ExceptionHandler.code)
                    }
                })
        addDisposable(disposable)
    }

}
