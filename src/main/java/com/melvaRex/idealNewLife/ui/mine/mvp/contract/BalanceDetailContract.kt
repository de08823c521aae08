package com.melvaRex.idealNewLife.ui.mine.mvp.contract

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Presenter of the balance detail list; empty dates leave the range open, a null page loads the next one.
 */
interface BalanceDetailContract : IPresenter<BalanceDetailView> {
    /**
     * Pages start at 0, as in the transfer detail paged the same way.
     */
    fun loadBalanceDetail(startDate: String, endDate: String, page: Int?)
}
