/*
 * Forwards a caller-built request body to homeService().findBannerGoods and returns the stream
 * composed with SchedulerUtils.ioToMain(); the class keeps no state between calls.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.SchedulerUtils
import com.melvaRex.idealNewLife.ui.home.mvp.bean.GoodsClassifyBean
import io.reactivex.Observable
import okhttp3.RequestBody

class GoodsClassifyModel {



    fun requestCategoryGoods(requestBody: RequestBody): Observable<BaseBean<GoodsClassifyBean>> {

        // The body is passed on untouched and is never read here.
        return RetrofitManager.homeService().findBannerGoods(requestBody).compose(SchedulerUtils.ioToMain())

    }
}
