package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.home.mvp.bean.NoticeBean

interface NoticeListView : BaseView {

    // 显示公告列表
    fun showNoticeList(data: List<NoticeBean>)

    fun showError(errorMsg: String?, errorCode: Int)

    /**
     * These loading hooks are separate from the BaseView ones, used for list pages.
     */
    fun showLoading2()

    fun hideLoading3()

    fun showMoreNotices(data: List<NoticeBean>)

    /**
     * Refresh failures are reported apart from first-load errors, so the existing list can stay.
     */
    fun showRefreshError(errorMsg: String?, errorCode: Int)

}
