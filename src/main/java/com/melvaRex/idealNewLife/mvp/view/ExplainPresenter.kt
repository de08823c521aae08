package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BasePresenterContract

/**
 * Presenter contract bound to ExplainView.
 */
interface ExplainPresenter : BasePresenterContract<ExplainView> {
    fun loadSloganList()
}
