/*
 * Sends a caller-built request body to homeService().getNoticeInfo and returns the result stream
 * after composing SchedulerUtils.ioToMain(); the model reads nothing from the body.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.SchedulerUtils
import com.melvaRex.idealNewLife.ui.home.mvp.bean.NoticeInfoBean
import io.reactivex.Observable
import okhttp3.RequestBody

class NoticeInfoModel {


    fun getNoticeInfo(requestBody : RequestBody): Observable<BaseBean<NoticeInfoBean>> {

        return RetrofitManager.homeService().getNoticeInfo(requestBody).compose(SchedulerUtils.ioToMain())

    }
}
