package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.AssemblePresenter
import com.melvaRex.idealNewLife.mvp.view2.LaunchAssembleView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.LaunchAssembleModel
import okhttp3.RequestBody

/**
 * 我的拼团: the group buys the user leads or joined, by status, and the same list filtered.
 */
class LaunchAssemblePresenter : BasePresenter<LaunchAssembleView>(), AssemblePresenter {

    private val model by lazy { LaunchAssembleModel() }

    fun getAssembleList(body: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.getAssembleList(body)
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showError(bean.errmsg, bean.errno)
                        return@run
                    }
                    showAssembles(bean.data.orEmpty().toMutableList())
                }
            }, { e ->
                view?.run {
                    hideLoading()
                    showError(ExceptionHandler.errorMapper.getErrorMessage(e), ExceptionHandler.errorMapper.getErrorCode())
                }
            })
        addDisposable(disposable)
    }

    fun filterAssembleList(body: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.getScreenlist(body)
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showError(bean.errmsg, bean.errno)
                        return@run
                    }
                    showMoreAssembles(bean.data.orEmpty().toMutableList())
                }
            }, { e ->
                view?.run {
                    hideLoading()
                    showError(ExceptionHandler.errorMapper.getErrorMessage(e), ExceptionHandler.errorMapper.getErrorCode())
                }
            })
        addDisposable(disposable)
    }
}
