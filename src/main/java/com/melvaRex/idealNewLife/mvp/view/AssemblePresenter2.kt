package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * Presenter contract bound to AssembleView; it declares no members of its own.
 */
interface AssemblePresenter2 : BasePresenter2<AssembleView>
