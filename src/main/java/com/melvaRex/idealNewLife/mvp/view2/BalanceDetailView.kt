/*
 * Callbacks for a paged balance list, where the first page and later pages arrive separately, with
 * their own failure, refresh-failure, loading and refresh-end signals.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BalanceList

interface BalanceDetailView : BaseView {
    fun showFailure(message: String, code: Int)
    fun showBalanceList(list: List<BalanceList>)
    fun showRefreshFailure(message: String, code: Int)
    fun hideListLoading()
    fun finishRefresh()
    fun showMoreBalanceList(list: List<BalanceList>)
}
