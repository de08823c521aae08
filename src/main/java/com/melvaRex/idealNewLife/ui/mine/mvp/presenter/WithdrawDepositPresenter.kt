package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.WithdrawDepositView
import com.melvaRex.idealNewLife.mvp.view2.WithdrawPresenter
import com.melvaRex.idealNewLife.ui.mine.mvp.model.WithdrawDepositModel
import okhttp3.RequestBody

/**
 * 提现: the withdrawal limits, the chosen bank card, the pay password state and the withdrawal,
 * which carries the pay password the user entered.
 */
class WithdrawDepositPresenter : BasePresenter<WithdrawDepositView>(), WithdrawPresenter {
    private val model by lazy { WithdrawDepositModel() }

    fun requestWithdrawInfo() {
        // Each request of this screen reports a failure to showError; on success the view gets the
        // response's data, which must be present.
        request(model.checkExchange(), WithdrawDepositView::showError) { showWithdrawDeposit(it.data!!) }
    }

    fun requestBankCardInfo(requestBody: RequestBody) {
        request(model.getBankCarkInfoById(requestBody), WithdrawDepositView::showError) { showBankCardInfo(it.data!!) }
    }

    fun checkPayPassword() {
        request(model.getPasswordStatus(), WithdrawDepositView::showError) { showPassword(it.data!!) }
    }

    fun withdraw(requestBody: RequestBody) {
        // The withdrawal's outcome is shown as the response's errmsg text, not as data.
        request(model.exchange(requestBody), WithdrawDepositView::showError) { showMessage(it.errmsg) }
    }
}
