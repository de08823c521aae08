/*
 * Sends a caller-built request body to screenGroup and returns a stream of a list of AssembleBean,
 * composed with SchedulerUtils.ioToMain().
 */
package com.melvaRex.idealNewLife.ui.home.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.SchedulerUtils
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.AssembleBean
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * Uses goodsService() rather than homeService(), so this request follows that service's configuration.
 */
class SearchAssembleModel {

    /**
     * The body is forwarded as is; no fields are added or checked here.
     */
    fun screenGroup(requestBody: RequestBody): Observable<BaseBean<List<AssembleBean>>> {

        return RetrofitManager.goodsService().screenGroup(requestBody).compose(SchedulerUtils.ioToMain())

    }

}
