/*
 * Callbacks for a paged exchange record list: a first page, later pages, separate errors for the
 * first load and for loading more, and empty and no-more-data states.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.ExchangeDetail

/**
 * Describe:兑换记录（积分兑换）View接口
 *
 */
interface ExchangeDetailView : BaseView {
    fun showError(message: String, code: Int)
    /**
     * The first details and later pages arrive separately.
     */
    fun showExchangeDetails(detail: List<ExchangeDetail>)
    fun showMoreExchangeDetails(details: List<ExchangeDetail>)
    fun showLoadMoreError(message: String, code: Int)
    fun showEmpty()
    fun showNoMoreData()
}
