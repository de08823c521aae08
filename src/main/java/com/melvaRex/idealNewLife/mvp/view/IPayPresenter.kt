/*
 * Payment requests for a PayView: a payment from pay info, or a WeChat or Ali order from an order
 * id, each passed as a RequestBody.
 */
package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BasePresenterContract
import okhttp3.RequestBody

/**
 * Presenter contract bound to PayView.
 */
interface IPayPresenter : BasePresenterContract<PayView> {
    fun requestPay(PayInfo: RequestBody)
    fun requestWechatOrder(orderid: RequestBody)
    fun requestAliOrder(orderid: RequestBody)
}
