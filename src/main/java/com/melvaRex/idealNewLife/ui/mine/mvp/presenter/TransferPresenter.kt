package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.mvp.view2.TransferPresenter as TransferPresenterContract
import com.melvaRex.idealNewLife.mvp.view2.TransferView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.TransferModel
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * 转账: the amount limits, the member found by phone, the pay password state and check, and the
 * transfer itself. A transfer is sent only after the pay password has been checked.
 */
class TransferPresenter : BasePresenter<TransferView>(), TransferPresenterContract {
    private val model by lazy { TransferModel() }

    fun getTransferAmount() {
        request(model.getTransferAmount()) { showAmountResult(it.data!!) }
    }

    fun getMemberInfo(requestBody: RequestBody) {
        request(model.getTransferPhone(requestBody)) { showPhoneResult(it.data!!) }
    }

    fun checkPasswordStatus() {
        request(model.getPasswordStatus()) { showPasswordResult(it.data!!) }
    }

    /**
     * A right password goes on to showSuccess, where the screen sends the transfer.
     */
    fun verifyPayPassword(requestBody: RequestBody) {
        request(model.payPasswordCheck(requestBody)) { showSuccess() }
    }

    fun transfer(requestBody: RequestBody) {
        request(model.requestTransfer(requestBody)) { showMessage(it.errmsg) }
    }

    /**
     * Shows loading, then hands a zero errno to onSuccess and anything else to showFailure.
     */
    private fun <T> request(observable: Observable<BaseBean<T>>, onSuccess: TransferView.(BaseBean<T>) -> Unit) {
        checkViewAttached()
        view?.showLoading()
        val disposable = observable
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showFailure(bean.errmsg, bean.errno)
                        return@run
                    }
                    onSuccess(bean)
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
