/*
 * Builds the app-version request from RetrofitManager's login service and applies the shared
 * RxTransformers.create() transformer. It returns the Observable unsubscribed; UpDatePresenter
 * subscribes to it.
 */
package com.melvaRex.idealNewLife.ui.main.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.main.mvp.bean.AppUpdateInfo
import io.reactivex.Observable

class UpDateModel {
    fun upDate(): Observable<BaseBean<AppUpdateInfo>> {
        return RetrofitManager.loginService().getAppVersion()
                .compose(RxTransformers.create())
    }
}
