/*
 * Requests one page of the getMessageCenter list from homeService(), passing page and pageSize
 * through unchanged and composing SchedulerUtils.ioToMain() onto the returned stream.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.SchedulerUtils
import com.melvaRex.idealNewLife.ui.home.mvp.bean.NoticeBean
import io.reactivex.Observable

class NoticeModel {

    fun getNotice(page: Int, pageSize: Int): Observable<BaseBean<List<NoticeBean>>> {

        return RetrofitManager.homeService().getMessageCenter(page, pageSize).compose(SchedulerUtils.ioToMain())

    }
}
