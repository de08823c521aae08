package com.melvaRex.idealNewLife.ui.home.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.SchedulerUtils
import com.melvaRex.idealNewLife.ui.home.mvp.bean.GoodsGeneralGroupBean
import io.reactivex.Observable

/**
 * Stateless wrapper over homeService(); each call builds a fresh request stream with no caching.
 */
class GoodGeneralGroupModel {

    /**
     * Cold: nothing is sent until it is subscribed, and each subscription sends a new request, so
     * subscribing twice fetches twice.
     */
    fun requesGoods(): Observable<BaseBean<GoodsGeneralGroupBean>> {

        // ioToMain moves the request off the main thread and delivers results back on it, so
        // subscribers may touch views directly.
        return RetrofitManager.homeService().getGeneralGroup().compose(SchedulerUtils.ioToMain())

    }
}
