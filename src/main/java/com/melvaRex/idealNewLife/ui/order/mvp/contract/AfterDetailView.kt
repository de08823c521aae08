package com.melvaRex.idealNewLife.ui.order.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterDetailBean

/**
 * Callbacks of the after-sale detail screen: the record, a confirmed exchange, or a failure.
 */
interface AfterDetailView : BaseView {
    /**
     * Any failed request of this screen lands here, with its message and code.
     */
    fun showError(msg: String, code: Int)
    fun showAfterDetail(bean: AfterDetailBean)
    fun showBarterSuccess()
}
