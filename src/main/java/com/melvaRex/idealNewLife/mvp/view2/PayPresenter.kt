package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Describe:支付订单Presenter.
 */
interface PayPresenter : IPresenter<PayView>
