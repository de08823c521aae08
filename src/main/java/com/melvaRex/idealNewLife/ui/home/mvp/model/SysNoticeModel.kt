/*
 * Pairs the paged system-notice list with a single-notice lookup. Both go through homeService()
 * and SchedulerUtils.ioToMain(), and neither call needs the other to run first.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.SchedulerUtils
import com.melvaRex.idealNewLife.ui.home.mvp.bean.SysNoticeBean
import io.reactivex.Observable
import okhttp3.RequestBody

class SysNoticeModel {

    fun getSysNotice(page: Int, pageSize: Int): Observable<BaseBean<List<SysNoticeBean>>> {

        return RetrofitManager.homeService().getSysNoticeList(page, pageSize).compose(SchedulerUtils.ioToMain())

    }


    /**
     * Returns one SysNoticeBean rather than a list, built from whatever body the caller supplies.
     */
    fun getSysNoticeInfo(requestBody : RequestBody): Observable<BaseBean<SysNoticeBean>> {

        return RetrofitManager.homeService().getSysNoticeDetail(requestBody).compose(SchedulerUtils.ioToMain())

    }
}
