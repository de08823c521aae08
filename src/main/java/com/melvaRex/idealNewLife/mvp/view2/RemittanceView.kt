package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.WeChatInfoBean
import com.melvaRex.idealNewLife.ui.mine.mvp.presenter.RemittancePresenter

/**
 * Describe:提现View
 */
interface RemittanceView : BaseView {

	fun showFailure(message: String, code: Int)

	fun showWeChatInfo(weChatInfo: WeChatInfoBean)

	/**
	 * The result pairs the message with a RemittancePresenter.SubmitType value, delivered together.
	 */
	fun showRemittanceResult(message: String,type: RemittancePresenter.SubmitType)
}
