/*
 * Fetches start-up banners from the login service as an Observable composed with
 * SchedulerUtils.ioToMain(); no request body is needed.
 */
package com.melvaRex.idealNewLife.ui.login.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.SchedulerUtils
import com.melvaRex.idealNewLife.ui.login.mvp.bean.LogoBanner
import io.reactivex.Observable

class LogoModel {
	fun startUpBanner(): Observable<BaseBean<LogoBanner>> =
			RetrofitManager.loginService().getStartUpBanner().compose(SchedulerUtils.ioToMain())

}
