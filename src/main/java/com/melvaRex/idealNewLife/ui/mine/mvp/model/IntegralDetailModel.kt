/*
 * Fetches integral details: the caller's RequestBody is passed straight to
 * mineService().getIntegralDetails, and RxTransformers.create() is composed onto the resulting
 * Observable of BaseBean<IntegralDetailBean>. No state is held, so each call builds a new
 * Observable.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.IntegralDetailBean
import io.reactivex.Observable
import okhttp3.RequestBody

class IntegralDetailModel {

    /**
     * Keeps the spelling requesIntegral; the API method is getIntegralDetails.
     */
    fun requesIntegral(requestBody: RequestBody): Observable<BaseBean<IntegralDetailBean>> {
        return RetrofitManager.mineService().getIntegralDetails(requestBody).compose(RxTransformers.create())
    }
}
