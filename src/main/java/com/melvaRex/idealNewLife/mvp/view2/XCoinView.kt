/*
 * Callbacks that show a failure with its code, the MyXCoinInfo summary or one
 * TransactiondetailBean.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.MyXCoinInfo
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TransactiondetailBean

/**
 * Describe:我的X币View
 *
 */
interface XCoinView : BaseView {
	fun showXCoinInfo(xCoinInfo: MyXCoinInfo)
	fun showFailure(message: String, code: Int)
	fun showTransactionDetail(transactionDetail: TransactiondetailBean)
}
