/*
 * Fetches balance details through the mine service rather than the order service, even though it
 * sits with the order models. Its bean type comes from the mine package.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BalanceDetailBean

import io.reactivex.Observable

import okhttp3.RequestBody

class BalanceDetailModel {
    fun getBalanceList(requestBody: RequestBody):Observable<BaseBean<BalanceDetailBean>> {
        return RetrofitManager.mineService().getBalanceDetails(requestBody)
                .compose(RxTransformers.create())
    }
}
