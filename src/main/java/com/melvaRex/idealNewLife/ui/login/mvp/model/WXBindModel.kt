/*
 * Wraps the login service calls the WeChat binding flow uses, each returned as an Observable
 * composed with SchedulerUtils.ioToMain(); the class holds no state.
 */
package com.melvaRex.idealNewLife.ui.login.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.SchedulerUtils
import com.melvaRex.idealNewLife.wxapi.mvp.bean.WeChatBean
import io.reactivex.Observable
import okhttp3.RequestBody

class WXBindModel {
	/**
	 * Uses the same getMsgCode endpoint as the other models' requestCode.
	 */
	fun requestCode(body: RequestBody): Observable<BaseBean<Unit>> =
			RetrofitManager.loginService().getMsgCode(body).compose(SchedulerUtils.ioToMain())

	fun requestRegister(body: RequestBody): Observable<BaseBean<WeChatBean>> =
			RetrofitManager.loginService().register(body).compose(SchedulerUtils.ioToMain())

	fun bindWeChat(requestBody: RequestBody): Observable<BaseBean<WeChatBean>> =
			RetrofitManager.loginService().bindWeChatPhone(requestBody).compose(SchedulerUtils.ioToMain())

	/**
	 * Looks up a member account by phone; the payload is typed Any, so callers must check its
	 * shape.
	 */
	fun getMemberInfo(requestBody: RequestBody) : Observable<BaseBean<Any>> =
			RetrofitManager.loginService().queryMemberAccountByPhone(requestBody).compose(SchedulerUtils.ioToMain())
}
