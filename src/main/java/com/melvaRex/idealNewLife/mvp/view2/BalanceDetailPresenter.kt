/*
 * Presenter type bound to BalanceView; it adds nothing to IPresenter.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

interface BalanceDetailPresenter : IPresenter<BalanceView> {
}
