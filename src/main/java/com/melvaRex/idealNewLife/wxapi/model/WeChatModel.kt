/*
 * Sends a WeChat login request body to the login service and returns the wrapped WeChatBean
 * response, with the shared scheduler transformer applied so callers only subscribe.
 */
package com.melvaRex.idealNewLife.wxapi.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.SchedulerUtils
import com.melvaRex.idealNewLife.wxapi.mvp.bean.WeChatBean

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 * 微信登录逻辑层
 */
class WeChatModel {

    /**
     * 微信登录
     */
    fun requestLogin(requestBody: RequestBody): Observable<BaseBean<WeChatBean>> {
        return RetrofitManager.loginService().loginByWeChat(requestBody)
                .compose(SchedulerUtils.ioToMain())
    }
}
