package com.melvaRex.idealNewLife.module.order.mvp.contract

import com.melvaRex.idealNewLife.base.IPresenter
import okhttp3.RequestBody

/**
 * Presenter of the return shipment screen.
 */
interface WriteLogisticsPresenterApi : IPresenter<WriteLogisticsView> {
    /**
     * The courier and number entered on the screen go in the request body.
     */
    fun sendBack(requestBody: RequestBody)
}
