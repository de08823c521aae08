/*
 * Screen contract that WithdrawPresenter is typed to, through which results arrive: a withdrawal,
 * bank card info, a PasswordBean, plain messages or errors carrying a numeric code.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BankCardInfoBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.PasswordBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.WithdrawDepositBean

interface WithdrawDepositView:BaseView {
    fun showWithdrawDeposit(withdraw:WithdrawDepositBean)
    fun showBankCardInfo(bankCardInfo:BankCardInfoBean)
    fun showPassword(pwd:PasswordBean)
    fun showMessage(msg:String)
    fun showError(errorMsg:String,errorCode:Int)
}
