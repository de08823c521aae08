/*
 * Callbacks the update presenter drives: either the fetched release info, or an error message with
 * its code.
 */
package com.melvaRex.idealNewLife.ui.main.update

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.main.mvp.bean.AppUpdateInfo

interface UpdateView : BaseView {
    fun showUpdateInfo(bean: AppUpdateInfo)
    fun showError(errorMsg: String, code: Int)
}
