/*
 * Issues the password reset calls on the login service, each returned as an Observable composed
 * with SchedulerUtils.ioToMain() for the presenter to subscribe to.
 */
package com.melvaRex.idealNewLife.ui.login.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.SchedulerUtils
import io.reactivex.Observable
import okhttp3.RequestBody

class ForgetPasswordModel {
	fun requestCode(body: RequestBody): Observable<BaseBean<Unit>> = RetrofitManager.loginService().getMsgCode(body).compose(SchedulerUtils.ioToMain())


	/**
	 * Sends the new-password body to forgetPassword.
	 */
	fun setPassword(body: RequestBody): Observable<BaseBean<Unit>> = RetrofitManager.loginService().forgetPassword(body).compose(SchedulerUtils.ioToMain())
}
