/*
 * Holds the four calls behind the goods detail screen. Each returns the service Observable with
 * RxTransformers.create() composed onto it and nothing subscribed; GoodsDetailPresenter subscribes
 * and reads the BaseBean envelope. Goods info and cart adds go to goodsService, while the slogan
 * list and cart sum go to cartService.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.ExplainBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.GoodsInfoBean
import com.melvaRex.idealNewLife.ui.main.mvp.bean.CartSumBean
import io.reactivex.Observable
import okhttp3.RequestBody

class GoodsDetailModel {
    /**
     * The id string is passed unchanged to getGroupDetail; no request body is built for this call.
     */
    fun requestGoodsInfo(id: String): Observable<BaseBean<GoodsInfoBean>> {
        return RetrofitManager.goodsService()
                .getGroupDetail(id)
                .compose(RxTransformers.create())
    }

    fun requestSloganList(): Observable<BaseBean<ExplainBean>> {
        return RetrofitManager.cartService()
                .getSloganList()
                .compose(RxTransformers.create())
    }

    fun requestAddCart(body: RequestBody): Observable<BaseBean<Unit>> {
        return RetrofitManager.goodsService()
                .addToCart(body)
                .compose(RxTransformers.create())
    }

    fun getCartSum(): Observable<BaseBean<CartSumBean>> {
        return RetrofitManager.cartService()
                .getCartSum()
                .compose(RxTransformers.create())
    }

}
