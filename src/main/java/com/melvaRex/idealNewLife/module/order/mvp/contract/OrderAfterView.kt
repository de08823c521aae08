package com.melvaRex.idealNewLife.module.order.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterCauseBean

/**
 * Callbacks of the after-sale application screens: the reasons to pick from and the submit result.
 */
interface OrderAfterView : BaseView {
    fun showError(msg: String, code: Int)
    /**
     * causes may be empty, and then there is no reason to offer.
     */
    fun showAfterCauses(causes: List<AfterCauseBean>)
    fun showSubmitResult(msg: String)
}
