/*
 * Wraps each login service endpoint the login flow uses in an Observable composed with
 * SchedulerUtils.ioToMain(); the class has no fields, so its methods share no state and may be
 * called in any order.
 */
package com.melvaRex.idealNewLife.ui.login.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.SchedulerUtils
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfoBean
import com.melvaRex.idealNewLife.wxapi.mvp.bean.WeChatBean
import io.reactivex.Observable
import okhttp3.RequestBody

class LoginModel {
	fun requestCode(body: RequestBody): Observable<BaseBean<Unit>> =
			RetrofitManager.loginService().getMsgCode(body).compose(SchedulerUtils.ioToMain())

	/**
	 * Checks an SMS code; the payload type is Unit, so only BaseBean's own fields carry the
	 * outcome.
	 */
	fun requestCheck(body: RequestBody): Observable<BaseBean<Unit>> =
			RetrofitManager.loginService().checkSmsCode(body).compose(SchedulerUtils.ioToMain())


	fun requestLogin(body: RequestBody): Observable<BaseBean<UserInfoBean>> =
			RetrofitManager.loginService().login(body).compose(SchedulerUtils.ioToMain())


	/**
	 * Registration replies with a WeChatBean, not a UserInfoBean.
	 */
	fun requestRegister(body: RequestBody): Observable<BaseBean<WeChatBean>> =
			RetrofitManager.loginService().register(body).compose(SchedulerUtils.ioToMain())

	/**
	 * Binding replies with a String payload.
	 */
	fun requestbinding(body: RequestBody): Observable<BaseBean<String>> = RetrofitManager.loginService().bindMobile(body).compose(SchedulerUtils.ioToMain())


}
