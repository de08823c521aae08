/*
 * Loads the user's assemble entries from two endpoints. Both return a list of AssembleBean from
 * the goods package, and each passes the caller's RequestBody through and applies
 * RxTransformers.create().
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.AssembleBean
import io.reactivex.Observable
import okhttp3.RequestBody

class LaunchAssembleModel {

    fun getAssembleList(requestBody: RequestBody): Observable<BaseBean<List<AssembleBean>>> {
        return RetrofitManager.mineService().getMyAssembles(requestBody).compose(RxTransformers.create())
    }

    /**
     * Uses getMyAssemblesList, an endpoint separate from getMyAssembles.
     */
    fun getScreenlist(requestBody: RequestBody): Observable<BaseBean<List<AssembleBean>>> {
        return RetrofitManager.mineService().getMyAssemblesList(requestBody).compose(RxTransformers.create())
    }
}
