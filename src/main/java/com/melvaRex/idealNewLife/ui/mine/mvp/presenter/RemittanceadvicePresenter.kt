package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.RemittanceLogView
import com.melvaRex.idealNewLife.mvp.view2.TempPresenter
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.RemittanceadviceModel

/**
 * 充值记录: loads the remittance logs in one list.
 */
class RemittanceadvicePresenter : BasePresenter<RemittanceLogView>(), TempPresenter {
    private val model by lazy { RemittanceadviceModel() }

    fun loadRemittanceLogs() {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.requesRemittanceadvice()
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showFailure(bean.errmsg, bean.errno)
                        return@run
                    }
                    showTempList(bean.data!!)
                }
            }, { e ->
                view?.run {
                    hideLoading()
                    showFailure(ExceptionHandler.errorMapper.getErrorMessage(e), ExceptionHandler.errorMapper.getErrorCode())
                }
            })
        addDisposable(disposable)
    }
}
