package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.home.mvp.bean.NoticeInfo

/**
 * The notice info is never null; a failed load goes to showError.
 */
interface NoticeDetailView: BaseView {

    fun showNoticeInfo(noticeInfo: NoticeInfo)

    fun showError(errorMsg: String, errorCode: Int)

}
