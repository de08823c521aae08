package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.RemittanceLogBean

interface RemittanceLogView : BaseView {
	/**
	 * The whole RemittanceLogBean list is delivered in one callback.
	 */
	fun showRemittanceLogs(logs: List<RemittanceLogBean>)
	fun showFailure(message: String, code: Int)

}
