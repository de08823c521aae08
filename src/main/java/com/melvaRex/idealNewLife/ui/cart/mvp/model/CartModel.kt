/*
 * Exposes the cart endpoints of RetrofitManager.cartService() as Observables of BaseBean, each
 * passed through RxTransformers.create() before it is returned. Listing and deleting yield
 * CartBean data, while updating and checking the submit count yield a String payload.
 */
package com.melvaRex.idealNewLife.ui.cart.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.cart.mvp.bean.CartBean

import io.reactivex.Observable

import okhttp3.RequestBody

class CartModel{

    fun requestCartList(): Observable<BaseBean<CartBean>> {
        return RetrofitManager.cartService().getUserCart().compose(RxTransformers.create())
    }

    /**
     * Delete, update and check send the caller-built RequestBody unchanged; this model neither
     * builds nor checks it.
     */
    fun cartDelete(requestBody: RequestBody): Observable<BaseBean<CartBean>> {
        return RetrofitManager.cartService().deleteCartItem(requestBody).compose(RxTransformers.create())
    }

    fun cartUpdate(requestBody: RequestBody): Observable<BaseBean<String>> {
        return RetrofitManager.cartService().updateCart(requestBody).compose(RxTransformers.create())
    }

    fun cartCheckData(requestBody: RequestBody): Observable<BaseBean<String>> {
        return RetrofitManager.cartService().validateCartSubmitNum(requestBody).compose(RxTransformers.create())
    }
}
