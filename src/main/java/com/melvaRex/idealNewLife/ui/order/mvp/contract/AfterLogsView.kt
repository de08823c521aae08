/*
 * Implemented by the screen. After loadAfterLogs, it receives either showAfterLogs with the loaded
 * logs or showError with a message and code.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterSaleLogs

/**
 * Callbacks of the after-sale log screen.
 */
interface AfterLogsView : BaseView {
    fun showError(msg: String, code: Int)
    fun showAfterLogs(logs: List<AfterSaleLogs>)
}
