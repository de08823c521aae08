/*
 * Callbacks for the login screen: login, binding, sent code, check text, user info, or errors.
 */
package com.melvaRex.idealNewLife.ui.login.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfoBean
import java.io.IOException

interface LoginView : BaseView {
	/**
	 * Java callers must handle IOException, since it is declared here as a checked exception.
	 */
	@Throws(IOException::class)
	fun onLoginSuccess(user : UserInfoBean)
	fun showError(msg: String, errorCode: Int)
	fun onCodeSent()
	fun onBindingSuccess()

	fun onCheckResult(resultText : String)

	fun showUserInfo(data : UserInfo)
}
