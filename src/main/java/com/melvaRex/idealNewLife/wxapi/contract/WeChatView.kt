/*
 * Callbacks a WeChat login screen receives from WeChatPresenter: fetched user info, login success,
 * a required account bind, or an error message with its code.
 */
package com.melvaRex.idealNewLife.wxapi.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.wxapi.mvp.bean.WeChatBean

import java.io.IOException

interface WeChatView : BaseView {

    //用户登录信息
    fun showUserInfo(userInfo: UserInfo)

    @Throws(IOException::class)
    fun onLoginSuccess(bean: WeChatBean)

    fun onBindRequired(bean: WeChatBean)

    fun showError(message: String, code: Int)
}
