/*
 * Callbacks for a paged transaction list: the first page and later pages, separate errors for
 * loading, refreshing and loading more, and signals for ending loading or refresh and for empty or
 * finished lists.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.Transactiondetail

/**
 * Describe:资金流水接口—View
 */
interface TransactionView : BaseView {

	fun showFailure(message: String, code: Int)

	fun showRefreshFailure(message: String, code: Int)

	fun hideListLoading()

	fun showTransactionList(list: List<Transactiondetail>)

	fun finishRefresh()

	fun showMoreTransactions(list: List<Transactiondetail>)

	fun showLoadMoreError(message: String, code: Int)

	fun showEmpty()

	fun showNoMoreData()
}
