package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.WithdrawDepositView
import com.melvaRex.idealNewLife.mvp.view2.WithdrawPresenter
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.WithdrawDepositModel
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * 提现: the withdrawal limits, the chosen bank card, the pay password state and the withdrawal,
 * which carries the pay password the user entered.
 */
class WithdrawDepositPresenter : BasePresenter<WithdrawDepositView>(), WithdrawPresenter {
    private val model by lazy { WithdrawDepositModel() }

    fun requestWithdrawInfo() {
        request(model.checkExchange()) { showWithdrawDeposit(it.data!!) }
    }

    fun requestBankCardInfo(requestBody: RequestBody) {
        request(model.getBankCarkInfoById(requestBody)) { showBankCardInfo(it.data!!) }
    }

    fun checkPayPassword() {
        request(model.getPasswordStatus()) { showPassword(it.data!!) }
    }

    fun withdraw(requestBody: RequestBody) {
        request(model.exchange(requestBody)) { showMessage(it.errmsg) }
    }

    /**
     * Shows loading, then hands a zero errno to onSuccess and anything else to showError.
     */
    private fun <T> request(observable: Observable<BaseBean<T>>, onSuccess: WithdrawDepositView.(BaseBean<T>) -> Unit) {
        checkViewAttached()
        view?.showLoading()
        val disposable = observable
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showError(bean.errmsg, bean.errno)
                        return@run
                    }
                    onSuccess(bean)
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
