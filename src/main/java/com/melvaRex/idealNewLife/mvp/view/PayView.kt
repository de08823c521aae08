/*
 * Callbacks a payment presenter uses to deliver a pay URL, an order number, the pay result, or a
 * failure with its code.
 */
package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.PayReponseBean

interface PayView : BaseView {

    fun showPayUrl(url: String)

    fun showOrderNo(msg: String)

    /**
     *  显示付款结果
     */
    fun showPayResult(result: PayReponseBean)

    fun showFailure(msg: String, code: Int)
}
