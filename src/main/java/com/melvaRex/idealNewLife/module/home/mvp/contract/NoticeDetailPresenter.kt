package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenter2
import okhttp3.RequestBody

// 公告详情
interface NoticeDetailPresenter : BasePresenter2<NoticeDetailView> {
    fun loadNoticeInfo(requestBody: RequestBody)
}
