/*
 * Callbacks a password reset screen receives: code sent, reset succeeded, or error.
 */
package com.melvaRex.idealNewLife.ui.login.contract

import com.melvaRex.idealNewLife.base.BaseView

interface ForgetPasswordView : BaseView {
	fun onSetPasswordSuccess()
	fun showError(msg: String, errorCode: Int)
	fun onCodeSent()
}
