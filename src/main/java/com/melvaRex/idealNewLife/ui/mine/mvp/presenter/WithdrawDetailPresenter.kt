package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.WithdrawInfoView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.WithDrawDetailModel

/**
 * 提现明细: all withdrawal records in one list.
 */
class WithdrawDetailPresenter : BasePresenter<WithdrawInfoView>() {
    private val model by lazy { WithDrawDetailModel() }

    fun loadWithdrawInfos() {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.getWithDrawDetail()
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showError(bean.errmsg, bean.errno)
                        return@run
                    }
                    showWithdrawInfos(bean.data!!.toMutableList())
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
