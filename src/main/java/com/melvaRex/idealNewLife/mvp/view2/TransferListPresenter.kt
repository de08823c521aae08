/*
 * Presenter type bound to TransferListView, adding nothing to IPresenter.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

interface TransferListPresenter : IPresenter<TransferListView> {
}
