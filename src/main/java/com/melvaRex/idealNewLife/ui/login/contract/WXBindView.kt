/*
 * Callbacks for WeChat binding: bound result, sent code, user info, errors, and enabling or
 * disabling the binding control.
 */
package com.melvaRex.idealNewLife.ui.login.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.wxapi.mvp.bean.WeChatBean
import java.io.IOException

interface WXBindView : BaseView {
	/**
	 * Java callers must handle the IOException declared here.
	 */
	@Throws(IOException::class)
	fun onWeChatBound(weChatBean: WeChatBean)
	fun showError(msg: String, errorCode: Int)
	fun onCodeSent()


	fun setBindingEnabled(enabled: Boolean)
	fun onUserInfoLoaded(user : UserInfo)
}
