/*
 * Supplies the VIP centre requests for hot goods, VIP purchase info and banner ads. Each is a
 * mineService Observable composed with RxTransformers.create() and left for the caller to
 * subscribe to.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.home.mvp.bean.BannerBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.CategoryGoodBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.PayInfoBean
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * vip中心
 */

class VipCentreModel {
    fun getHotGoods(): Observable<BaseBean<CategoryGoodBean>> {
        return RetrofitManager.mineService()
                .getHotGoods()
                .compose(RxTransformers.create())
    }

    fun getVipBuy(): Observable<BaseBean<PayInfoBean>> {
        return RetrofitManager.mineService()
                .getVipBuyInfo()
                .compose(RxTransformers.create())
    }

    /**
     * The only call here that takes a body, which is forwarded unchanged to getAdList; the reply
     * is a BannerBean from the home package.
     */
    fun getBanner(requestBody: RequestBody): Observable<BaseBean<BannerBean>> {
        return RetrofitManager.mineService()
                .getAdList(requestBody)
                .compose(RxTransformers.create())
    }
}
