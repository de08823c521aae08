package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Describe:支持银行卡列表接口
 */
interface SysBankPresenter : IPresenter<SysBankView> {
}
