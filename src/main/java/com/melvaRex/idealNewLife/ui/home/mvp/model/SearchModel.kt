package com.melvaRex.idealNewLife.ui.home.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.SchedulerUtils
import com.melvaRex.idealNewLife.ui.home.mvp.bean.CategoryGoodBean
import io.reactivex.Observable
import okhttp3.RequestBody

class SearchModel {

    //search
    fun requestCategoryGoods(requestBody: RequestBody): Observable<BaseBean<CategoryGoodBean>> {

        // The search request goes to queryGoodsList, not findBannerGoods, despite
        // sharing its method name with GoodsClassifyModel.
        return RetrofitManager.homeService().queryGoodsList(requestBody).compose(SchedulerUtils.ioToMain())

    }

}
