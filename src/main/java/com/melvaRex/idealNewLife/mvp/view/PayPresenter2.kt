package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * Presenter contract bound to PayView; it declares no members of its own.
 */
interface PayPresenter2 : BasePresenter2<PayView>
