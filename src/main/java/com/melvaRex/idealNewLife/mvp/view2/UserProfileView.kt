/*
 * Callbacks that show a failure with its code, the user's UserInfo, a plain message or a logout.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo

/**
 * Describe:个人资料View接口
 *
 */
interface UserProfileView : BaseView {
	fun showFailure(message: String, code: Int)

	fun showUserInfo(userInfo: UserInfo)

	fun showMessage(messge: String)

	fun showLogout()
}
