/*
 * Logistics screen presenter contract: one request, whose result and errors go to
 * LogisticeContractView.
 */
package com.melvaRex.idealNewLife.module.order.mvp.contract

import com.melvaRex.idealNewLife.base.IPresenter
import okhttp3.RequestBody

/**
 * Presenter of the logistics screen.
 */
interface LogisticeContractPresenter : IPresenter<LogisticeContractView> {
    fun loadLogistics(requestBody: RequestBody)
}
