/*
 * Screen contract that receives the whole WithdrawInfoBean list in one call, or an error with
 * code.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.WithdrawInfoBean

//提现记录
interface WithdrawInfoView:BaseView {
    fun showWithdrawInfos(infos:MutableList<WithdrawInfoBean>)
    fun showError(errorMsg:String,errorCode:Int)
}
