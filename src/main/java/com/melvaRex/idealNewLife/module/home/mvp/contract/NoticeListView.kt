package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.home.mvp.bean.NoticeBean

interface NoticeListView : BaseView {

    // 显示公告列表
    fun showNoticeList(data: List<NoticeBean>)

    fun showError(errorMsg: String, errno: Int)

    /**
     * An empty first page, and the end of the list, are reported apart from the BaseView hooks.
     */
    fun showEmptyList()

    fun showNoMoreData()

    fun showMoreNotices(data: List<NoticeBean>)

    /**
     * Refresh failures are reported apart from first-load errors, so the existing list can stay.
     */
    fun showRefreshError(errorMsg: String, errorCode: Int)

}
