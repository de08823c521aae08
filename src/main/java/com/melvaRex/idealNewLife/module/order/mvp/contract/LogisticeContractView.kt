/*
 * Logistics screen callbacks: the loaded LogisticsBean, or an error message together with its
 * numeric code.
 */
package com.melvaRex.idealNewLife.module.order.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.order.mvp.bean.LogisticsBean

/**
 * Callbacks of the logistics screen.
 */
interface LogisticeContractView : BaseView {
    fun showError(msg: String, code: Int)
    fun showLogistics(bean: LogisticsBean)
}
