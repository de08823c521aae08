/*
 * Sends the group-buy list request and the filtered-list request through BasePresenter.request,
 * routing both failures to showError. A full list replaces the view's rows with showAssembles, and
 * a filtered one goes to showMoreAssembles.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.AssemblePresenter
import com.melvaRex.idealNewLife.mvp.view2.LaunchAssembleView
import com.melvaRex.idealNewLife.ui.mine.mvp.model.LaunchAssembleModel
import okhttp3.RequestBody

/**
 * 我的拼团: the group buys the user leads or joined, by status, and the same list filtered.
 */
class LaunchAssemblePresenter : BasePresenter<LaunchAssembleView>(), AssemblePresenter {

    private val model by lazy { LaunchAssembleModel() }

    /**
     * A null data list arrives at the view as an empty one.
     */
    fun getAssembleList(body: RequestBody) =
        request(model.getAssembleList(body), LaunchAssembleView::showError) { showAssembles(it.data.orEmpty().toMutableList()) }

    fun filterAssembleList(body: RequestBody) =
        request(model.getScreenlist(body), LaunchAssembleView::showError) { showMoreAssembles(it.data.orEmpty().toMutableList()) }
}
