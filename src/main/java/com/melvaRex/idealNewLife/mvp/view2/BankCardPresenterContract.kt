package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Describe:我的银行卡接口
 *
 */
interface BankCardPresenterContract : IPresenter<BankCardView> {
}
