package com.melvaRex.idealNewLife.ui.order.mvp.contract

import com.melvaRex.idealNewLife.base.IPresenter
import okhttp3.RequestBody

/**
 * Presenter of the after-sale detail screen: loads the record and confirms an exchange.
 */
interface AfterDetailContract : IPresenter<AfterDetailView> {
    fun loadAfterDetail(requestBody: RequestBody)
    /**
     * A confirmed exchange reaches the view through showBarterSuccess; a failure reaches it
     * through showError.
     */
    fun submitBarterOk(requestBody: RequestBody)
}
