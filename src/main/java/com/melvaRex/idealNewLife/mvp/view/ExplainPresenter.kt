package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * Presenter contract bound to ExplainView; it declares no members of its own.
 */
interface ExplainPresenter : BasePresenter2<ExplainView>
