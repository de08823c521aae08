package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenterContract
import okhttp3.RequestBody

/**
 * The presenter is bound to an AssembleView through BasePresenterContract.
 */
interface AssembleSearchPresenter : BasePresenterContract<AssembleView> {
    /**
     * Callers build the request body, so its fields are not checked here.
     */
    fun screenAssembles(requestBody: RequestBody)
}
