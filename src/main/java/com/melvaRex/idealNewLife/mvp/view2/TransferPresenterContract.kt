/*
 * Presenter type bound to TransferView; TransferPresenter implements it.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

interface TransferPresenterContract : IPresenter<TransferView> {
}
