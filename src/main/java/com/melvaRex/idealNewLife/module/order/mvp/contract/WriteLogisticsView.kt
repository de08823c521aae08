package com.melvaRex.idealNewLife.module.order.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView

/**
 * Callbacks of the screen where the return shipment's courier and number are entered.
 */
interface WriteLogisticsView : BaseView {
    fun showError(msg: String, code: Int)
    /**
     * Takes no arguments, because a success carries no data to show.
     */
    fun showSendBackSuccess()
}
