package com.melvaRex.idealNewLife.module.order.mvp.contract

import com.melvaRex.idealNewLife.base.IPresenter
import okhttp3.RequestBody

/**
 * Presenter of the order detail screen.
 */
interface OrderDetailContractPresenter : IPresenter<OrderDetailContractView> {
    /**
     * Results arrive through showOrderDetail, where the order itself may be null.
     */
    fun loadOrderDetail(requestBody: RequestBody)
}
