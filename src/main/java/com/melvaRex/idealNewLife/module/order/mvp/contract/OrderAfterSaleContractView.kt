package com.melvaRex.idealNewLife.module.order.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterSaleBean

/**
 * Callbacks of the screen that shows one after-sale request and sends the goods back.
 */
interface OrderAfterSaleContractView : BaseView {
    fun showError(msg: String, code: Int)
    fun showAfterSale(bean: AfterSaleBean)
    /**
     * Receives the message of a successful submission, for showing to the user.
     */
    fun showSubmitResult(msg: String)
}
