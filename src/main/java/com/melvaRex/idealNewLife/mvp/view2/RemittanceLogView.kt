package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TempBean

interface RemittanceLogView : BaseView {
	/**
	 * The whole TempBean list is delivered in one callback.
	 */
	fun showTempList(tempList: List<TempBean>)
	fun showFailure(message: String, code: Int)

}
