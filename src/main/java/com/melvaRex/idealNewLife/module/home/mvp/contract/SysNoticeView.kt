/*
 * Callbacks for system notices: one notice's detail, a paged list with empty, end and
 * refresh-error states, and errors.
 */
package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.home.mvp.bean.SysNoticeBean

interface SysNoticeView : BaseView {

    fun showNotice(sysNotice: SysNoticeBean)

    fun showError(errorMsg: String, errno: Int)

    fun showNoticeList(data: List<SysNoticeBean>)

    fun showEmptyView()

    fun showNoMoreData()

    /**
     * Only this page callback allows a null list.
     */
    fun showMoreNotices(data: List<SysNoticeBean>?)

    fun showRefreshError(errorMsg: String, errorCode: Int)
}
