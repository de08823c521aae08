package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * The presenter is bound to an AssembleView through BasePresenter2.
 */
interface AssemblePresenter2 : BasePresenter2<AssembleView>
