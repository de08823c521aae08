/*
 * Callbacks that show a possibly null AssembleDetailBean, an error with its code, or the user's
 * UserInfo.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.AssembleDetailBean

/**
 *  Describe:凑单详情详情View接口
 */
interface AssembleDetailView : BaseView {

	fun showAssembleDetail(detail: AssembleDetailBean?);

	fun showError(message: String, code: Int)

	fun showUserInfo(userInfo: UserInfo)
}
