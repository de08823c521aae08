package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenter2

// 公告列表
interface NoticeListPresenter : BasePresenter2<NoticeListView> {
    fun loadNotices(pageNum: Int?)
}
