package com.melvaRex.idealNewLife.ui.order.mvp.contract

import com.melvaRex.idealNewLife.base.IPresenter
import okhttp3.RequestBody

/**
 * Presenter of the after-sale log screen.
 */
interface AfterLogsContract : IPresenter<AfterLogsView> {
    /**
     * Results go to AfterLogsView: showAfterLogs on success, showError otherwise.
     */
    fun loadAfterLogs(requestBody: RequestBody)
}
