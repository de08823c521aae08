package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * Adds nothing to BasePresenter2; it only fixes the view type to WithdrawDepositView.
 */
interface WithdrawPresenter:BasePresenter2<WithdrawDepositView>{}
