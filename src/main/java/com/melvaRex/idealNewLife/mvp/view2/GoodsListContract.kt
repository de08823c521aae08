package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Despite its name, this contract is bound to WithdrawInfoView.
 */
interface GoodsListContract : IPresenter<WithdrawInfoView>
