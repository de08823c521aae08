/*
 * Callbacks that show a failure with its code, the list of bank cards or an empty state.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BankCardInfoBean

/**
 * Describe:我的银行卡View接口
 *
 */
interface BankCardView : BaseView {
	fun showFailure(message: String, code: Int)
	fun showBankCards(cardInfos: List<BankCardInfoBean>)
	fun showEmpty()
}
