package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenterContract
import okhttp3.RequestBody

/**
 * The presenter is bound to a SysNoticeView through BasePresenterContract.
 */
interface SysNoticeListPresenter: BasePresenterContract<SysNoticeView> {
    /**
     * pageNum may be null, so implementations must handle a call without a page.
     */
    fun loadNotices(pageNum: Int?)
    fun loadSysNoticeInfo(requestBody: RequestBody)
}
