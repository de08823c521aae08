package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenter2
import okhttp3.RequestBody

/**
 * The presenter is bound to a SysNoticeView through BasePresenter2.
 */
interface SysNoticeListPresenter: BasePresenter2<SysNoticeView> {
    fun loadNotices(pageNum: Int?)
    fun loadSysNoticeInfo(requestBody: RequestBody)
}
