package com.melvaRex.idealNewLife.ui.order.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterSaleBean

/**
 * Callbacks of the paged after-sale list: first page, appended pages, empty state and the end of paging.
 */
interface AfterSaleView : BaseView {
    fun showError(msg: String, code: Int)
    /**
     * A failed later page is reported here, apart from showError.
     */
    fun showLoadMoreError(msg: String, code: Int)
    fun showAfterSales(list: List<AfterSaleBean>)
    fun showEmpty()
    fun appendAfterSales(list: List<AfterSaleBean>)
    /**
     * Once this is called, no further page is expected.
     */
    fun showNoMoreData()
}
