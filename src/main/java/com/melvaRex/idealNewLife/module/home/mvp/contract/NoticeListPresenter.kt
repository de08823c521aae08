/*
 * Presenter contract that loads notice pages for a NoticeListView by page number.
 */
package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenterContract

// 公告列表
interface NoticeListPresenter : BasePresenterContract<NoticeListView> {
    fun loadNotices(pageNum: Int?)
}
