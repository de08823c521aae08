/*
 * Callbacks that show a failure with its code, a BalanceDetailBean or the user's UserInfo.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BalanceDetailBean

interface BalanceView : BaseView {
	fun showFailure(message: String, code: Int)
	fun showBalanceDetail(detail: BalanceDetailBean)
	fun showUserInfo(info: UserInfo)
}
