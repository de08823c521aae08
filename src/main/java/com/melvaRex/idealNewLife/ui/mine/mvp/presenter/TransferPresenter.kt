package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.TransferPresenterContract
import com.melvaRex.idealNewLife.mvp.view2.TransferView
import com.melvaRex.idealNewLife.ui.mine.mvp.model.TransferModel
import okhttp3.RequestBody

/**
 * 转账: the amount limits, the member found by phone, the pay password state and check, and the
 * transfer itself. A transfer is sent only after the pay password has been checked.
 */
class TransferPresenter : BasePresenter<TransferView>(), TransferPresenterContract {
    private val model by lazy { TransferModel() }

    fun getTransferAmount() {
        request(model.getTransferAmount(), TransferView::showFailure) { showAmountResult(it.data!!) }
    }

    fun getMemberInfo(requestBody: RequestBody) {
        request(model.getTransferPhone(requestBody), TransferView::showFailure) { showPhoneResult(it.data!!) }
    }

    fun checkPasswordStatus() {
        request(model.getPasswordStatus(), TransferView::showFailure) { showPasswordResult(it.data!!) }
    }

    /**
     * A right password goes on to showSuccess, where the screen sends the transfer.
     */
    fun verifyPayPassword(requestBody: RequestBody) {
        request(model.payPasswordCheck(requestBody), TransferView::showFailure) { showSuccess() }
    }

    fun transfer(requestBody: RequestBody) {
        request(model.requestTransfer(requestBody), TransferView::showFailure) { showMessage(it.errmsg) }
    }
}
