/*
 * Fetches one assemble detail: the caller's RequestBody goes to mineService().getAssembleDetail
 * and comes back as an Observable of BaseBean<AssembleDetailBean> with RxTransformers.create()
 * applied.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.AssembleDetailBean
import io.reactivex.Observable
import okhttp3.RequestBody

class AssembleDetailModel {

    fun getAssembleDetail(requestBody: RequestBody): Observable<BaseBean<AssembleDetailBean>> {
        return RetrofitManager.mineService().getAssembleDetail(requestBody).compose(RxTransformers.create())
    }
}
