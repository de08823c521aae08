/*
 * Requests loadScreenGroup results for an AssembleView, with the parameters packed in a prebuilt
 * OkHttp RequestBody.
 */
package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BasePresenterContract
import okhttp3.RequestBody

/**
 * Presenter contract bound to AssembleView.
 */
interface IAssemblePresenter : BasePresenterContract<AssembleView> {
    fun loadScreenGroup(requestBody: RequestBody)
}
