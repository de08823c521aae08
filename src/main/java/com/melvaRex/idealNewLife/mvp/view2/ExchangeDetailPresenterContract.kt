package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Describe:兑换记录（积分兑换）presenter
 */
interface ExchangeDetailPresenterContract : IPresenter<ExchangeDetailView> {
}
