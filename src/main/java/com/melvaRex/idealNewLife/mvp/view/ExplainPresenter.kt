package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * Presenter contract bound to ExplainView.
 */
interface ExplainPresenter : BasePresenter2<ExplainView> {
    fun loadSloganList()
}
