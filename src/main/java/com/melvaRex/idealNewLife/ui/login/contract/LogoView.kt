/*
 * Start-up banner screen callbacks: the loaded banner list, or an error message with code.
 */
package com.melvaRex.idealNewLife.ui.login.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.login.mvp.bean.LogoBanner

interface LogoView : BaseView {
	fun showBanner(banners: LogoBanner)
	fun showError(msg: String, errorCode: Int)
}
