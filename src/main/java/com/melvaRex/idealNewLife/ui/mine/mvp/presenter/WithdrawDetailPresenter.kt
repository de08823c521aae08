/*
 * Fetches every withdrawal record through BasePresenter.request. Success converts data to a
 * mutable list for showWithdrawInfos, which WithdrawDetailActivity copies into its adapter's list.
 * A failure goes to showError.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.WithdrawInfoView
import com.melvaRex.idealNewLife.ui.mine.mvp.model.WithDrawDetailModel

/**
 * 提现明细: all withdrawal records in one list.
 */
class WithdrawDetailPresenter : BasePresenter<WithdrawInfoView>() {
    private val model by lazy { WithDrawDetailModel() }

    fun loadWithdrawInfos() = request(model.getWithDrawDetail(), WithdrawInfoView::showError) { showWithdrawInfos(it.data!!.toMutableList()) }
}
