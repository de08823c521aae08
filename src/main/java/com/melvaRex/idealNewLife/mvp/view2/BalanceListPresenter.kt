/*
 * Presenter type bound to BalanceDetailView, adding nothing to IPresenter.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

interface BalanceListPresenter : IPresenter<BalanceDetailView>
