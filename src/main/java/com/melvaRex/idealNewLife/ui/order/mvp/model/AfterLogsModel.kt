/*
 * Fetches the log entries of an after-sale case as a list, passing the body to the order service
 * and composing the stream with RxTransformers.create().
 */
package com.melvaRex.idealNewLife.ui.order.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterSaleLogs

import io.reactivex.Observable

import okhttp3.RequestBody

class AfterLogsModel {
    fun getAfterLogs(body: RequestBody): Observable<BaseBean<List<AfterSaleLogs>>>
            = RetrofitManager.orderService().getAfterSaleLogs(body).compose(RxTransformers.create())
}
