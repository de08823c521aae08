/*
 * Callbacks that show a plain message, a failure with its code, or the user's UserInfo.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo

/**
 * Describe: 我的.个人信息View
 *
 */
interface MineView : BaseView {
    fun showMessage(message: String)
	fun showFailure(message: String, code: Int)
	fun showUserInfo(userInfo: UserInfo)
}
