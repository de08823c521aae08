/*
 * After-sale request presenter contract: loading one request and submitting the return, both with
 * prebuilt bodies, answered through OrderAfterSaleContractView.
 */
package com.melvaRex.idealNewLife.module.order.mvp.contract

import com.melvaRex.idealNewLife.base.IPresenter
import okhttp3.RequestBody

/**
 * Presenter of the after-sale request screen.
 */
interface OrderAfterSaleContractPresenter : IPresenter<OrderAfterSaleContractView> {
    fun loadOrderAfterSale(requestBody: RequestBody)
    fun submitAfterSale(requestBody: RequestBody)
}
