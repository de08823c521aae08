/*
 * Callbacks for a paged transfer list: first and later pages, failures for loading and for
 * refreshing, and signals that end list loading or refresh.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TransferList

interface TransferListView : BaseView {
	fun showFailure(message: String, code: Int)
	fun showRefreshFailure(message: String, code: Int)
	fun hideListLoading()
	fun showTransferList(list: List<TransferList>)
	fun finishRefresh()
	fun showMoreTransfers(list: List<TransferList>)

}
