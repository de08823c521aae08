/*
 * Wraps one goods-service call that posts a request body and returns an Observable of enveloped
 * AssembleBean lists. The caller, here AssemblePresenter, subscribes to it.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.AssembleBean
import io.reactivex.Observable
import okhttp3.RequestBody

class AssembleModel {
    fun screenGroup(requestBody: RequestBody): Observable<BaseBean<List<AssembleBean>>> {
        return RetrofitManager.goodsService()
                .screenGroup(requestBody)
                .compose(RxTransformers.create())
    }
}
