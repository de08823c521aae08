package com.melvaRex.idealNewLife.api

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.ui.cart.mvp.bean.CartBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.ExplainBean
import com.melvaRex.idealNewLife.ui.main.mvp.bean.CartSumBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 购物车
 */
interface CartApi {


    /**
     * 获取购物车
     */
    @JvmSuppressWildcards
    @POST("api/cart/getUserCart")
    fun getUserCart(): Observable<BaseBean<CartBean>>

    /**
     * 删除购物车
     */
    @JvmSuppressWildcards
    @POST("api/cart/delete")
    fun deleteCartItem(@Body body :RequestBody): Observable<BaseBean<CartBean>>

    /**
     * 更新购物车
     */
    @JvmSuppressWildcards
    @POST("api/cart/update")
    fun updateCart(@Body body :RequestBody): Observable<BaseBean<String>>


    /**
     * 查询购物车数量
     */
    @POST("api/cart/index")
    fun getCartSum(): Observable<BaseBean<CartSumBean>>

    /**
     * 宣讲语
     */
    @JvmSuppressWildcards
    @POST("api/index/sloganList")
    fun getSloganList(): Observable<BaseBean<ExplainBean>>

    /**
     * 验证库存
     */
    @JvmSuppressWildcards
    @POST("api/cart/vaildCartSubmitNum")
    fun validateCartSubmitNum(@Body body :RequestBody): Observable<BaseBean<String>>

}
