package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BasePresenter2
import okhttp3.RequestBody

/**
 * Presenter contract bound to AssembleView.
 */
interface IAssemblePresenter : BasePresenter2<AssembleView> {
    fun loadScreenGroup(requestBody: RequestBody)
}
