/*
 * Group-buy requests: opening, joining or checking a group order, fetching group details, WeChat
 * or Ali orders, cancelling, and the pay password status and check. Every request except
 * requestPasswordStatus takes a prebuilt RequestBody.
 */
package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BasePresenterContract
import okhttp3.RequestBody

/**
 * Presenter contract bound to GroupBuyView.
 */
interface GroupBuyPresenter : BasePresenterContract<GroupBuyView> {
    fun openGroup(requestBody: RequestBody)
    fun requestWechatOrder(orderid: RequestBody)
    fun requestAliOrder(orderid: RequestBody)
    fun cancelOrder(requestBody: RequestBody)
    fun participateInGroupInform(requestBody: RequestBody)
    fun buyOrJoinGroup(requestBody: RequestBody)
    fun payPasswordCheck(requestBody: RequestBody)
    fun requestPasswordStatus()
    fun checkGroupOrder(requestBody: RequestBody)
}
