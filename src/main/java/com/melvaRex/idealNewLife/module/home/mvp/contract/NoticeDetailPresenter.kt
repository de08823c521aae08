/*
 * Presenter contract that loads one notice's details for a NoticeDetailView from a request body.
 */
package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenterContract
import okhttp3.RequestBody

// 公告详情
interface NoticeDetailPresenter : BasePresenterContract<NoticeDetailView> {
    fun loadNoticeInfo(requestBody: RequestBody)
}
