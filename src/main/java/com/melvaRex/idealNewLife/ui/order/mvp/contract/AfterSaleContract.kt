package com.melvaRex.idealNewLife.ui.order.mvp.contract

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Presenter of the after-sale list; a null page loads the next one.
 */
interface AfterSaleContract : IPresenter<AfterSaleView> {
    /**
     * A page number loads that page; null asks for the page after the last loaded.
     */
    fun loadAfterSale(page: Int?)
}
