package com.melvaRex.idealNewLife.ui.mine.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BalanceList

/**
 * Callbacks of the paged balance detail list: first page, appended pages, empty state and the end of paging.
 */
interface BalanceDetailView : BaseView {
    fun showError(msg: String, code: Int)
    /**
     * Kept apart from showError so a failed later page can be handled apart from a failed first
     * page.
     */
    fun showLoadMoreError(msg: String, code: Int)
    fun showBalanceDetails(list: List<BalanceList>)
    fun showEmpty()
    /**
     * Adds a later page to the rows from showBalanceDetails instead of replacing them.
     */
    fun appendBalanceDetails(list: List<BalanceList>)
    /**
     * Called when paging has reached its end.
     */
    fun showNoMoreData()
}
