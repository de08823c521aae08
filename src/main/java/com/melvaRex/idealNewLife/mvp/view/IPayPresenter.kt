package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BasePresenter2
import okhttp3.RequestBody

/**
 * Presenter contract bound to PayView.
 */
interface IPayPresenter : BasePresenter2<PayView> {
    fun requestPay(PayInfo: RequestBody)
    fun requestWechatOrder(orderid: RequestBody)
    fun requestAliOrder(orderid: RequestBody)
}
