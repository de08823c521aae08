package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * Presenter contract bound to GroupBuyView; it declares no members of its own.
 */
interface GroupBuyPresenter : BasePresenter2<GroupBuyView>
