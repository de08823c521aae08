/*
 * Callbacks for submitting an exchange code: an error with its code, the ExchangeBean result,
 * hiding the loading state and a success signal.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.ExchangeBean

/**
 * Describe:提交兑换码View接口
 */
interface ExchangeView : BaseView {
    fun showError(mssage: String, code: Int)
    fun showExchange(exchange: ExchangeBean)
    fun hideExchangeLoading()
    fun showSubmitSuccess()
}
