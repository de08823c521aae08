package com.melvaRex.idealNewLife.api

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.ui.classify.mvp.bean.OneClassifyBean
import com.melvaRex.idealNewLife.ui.classify.mvp.bean.TwoClassifyBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.BannerBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 分类
 */
interface CategoryApi {

    /**
     * 获取父分类列表
     */
    @JvmSuppressWildcards
    @POST("api/catalog/getParentCategory")
    fun getParentCategories(): Observable<BaseBean<OneClassifyBean>>

    /**
     * 获取分类轮播图
     */
    @JvmSuppressWildcards
    @POST("api/ad/categoryBanerList")
    fun getCategoryBanners(): Observable<BaseBean<BannerBean>>

    /**
     * 获取子分类商品
     */
    @JvmSuppressWildcards
    @POST("api/catalog/childCategoryWithGoods")
    fun getChildCategoryGoods(@Body body: RequestBody): Observable<BaseBean<TwoClassifyBean>>
}
