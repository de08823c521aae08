package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Describe:资金流水接口—Presenter
 */
interface TransactionPresenter : IPresenter<TransactionView> {
}
