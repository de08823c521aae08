/*
 * Loads transaction amounts for the caller's RequestBody through getTransactionAmounts, and the
 * user's MyXCoinInfo through getMyXCoinInfo. Each is wrapped with RxTransformers.create() and
 * holds no state.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.MyXCoinInfo
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TransactiondetailBean
import io.reactivex.Observable
import okhttp3.RequestBody

class TransactiondetailModel {

    fun getTransactiondetailsList(requestBody: RequestBody): Observable<BaseBean<TransactiondetailBean>> {
        return RetrofitManager.mineService().getTransactionAmounts(requestBody)
            .compose(RxTransformers.create())
    }

    /**
     * Takes no input, and the result is one MyXCoinInfo inside BaseBean.
     */
    fun getMyXCoinInfo(): Observable<BaseBean<MyXCoinInfo>> {
        return RetrofitManager.mineService().getMyXCoinInfo().compose(RxTransformers.create())
    }
}
