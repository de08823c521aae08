package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenter2
import okhttp3.RequestBody

/**
 * The presenter is bound to an AssembleView through BasePresenter2.
 */
interface AssembleSearchPresenter : BasePresenter2<AssembleView> {
    fun screenAssembles(requestBody: RequestBody)
}
