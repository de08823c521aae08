package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Presenter contract bound to WithdrawInfoView, the withdrawal records.
 */
interface WithdrawInfoContract : IPresenter<WithdrawInfoView>
