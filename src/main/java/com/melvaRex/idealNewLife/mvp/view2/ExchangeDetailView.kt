package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.ExchangeDetail

/**
 * Describe:兑换记录（积分兑换）View接口
 *
 */
interface ExchangeDetailView : BaseView {
    fun showError(message: String, code: Int)
    fun showRefreshFailure(message: String, code: Int)
    fun hideListLoading()
    /**
     * The first details and later pages arrive separately; a refresh failure has its own callback.
     */
    fun showExchangeDetails(detail: List<ExchangeDetail>)
    fun finishRefresh()
    fun showMoreExchangeDetails(details: List<ExchangeDetail>)
    fun showLoadMoreError(message: String, code: Int)
    fun showEmpty()
    fun showNoMoreData()
}
