package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Describe:提交兑换码Presenter接口
 */
interface ExchangePresenterContract : IPresenter<ExchangeView> {
}
