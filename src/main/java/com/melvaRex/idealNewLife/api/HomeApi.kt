package com.melvaRex.idealNewLife.api

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.BannerBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.CategoryGoodBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.GoodsClassifyBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.GoodsGeneralGroupBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.GroupProductBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.NoticeBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.NoticeInfoBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.NoticeSumBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.ParentCategoryBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.BestGroupProductBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.SysNoticeBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 首页API接口
 */
interface HomeApi {

    /**
     * 获取首页轮播图
     */
    @JvmSuppressWildcards
    @POST("api/index/bannerList")
    fun getBannerList(): Observable<BaseBean<BannerBean>>

    /**
     * 获取分类树
     */
    @POST("api/catalog/getParentCategory")
    fun getParentCategory(): Observable<BaseBean<ParentCategoryBean>>

    /**
     * 查询分类商品
     */
    @JvmSuppressWildcards
    @POST("api/goods/queryGoodsList")
    fun queryGoodsList(@Body body: RequestBody): Observable<BaseBean<CategoryGoodBean>>

    /**
     * 获取优选拼团商品
     */
    @POST("api/index/groupProduct")
    fun getGroupProduct(): Observable<BaseBean<GroupProductBean>>

    /**
     * 获取最强拼团商品
     */
    @POST("api/index/bestGroupProduct")
    fun getBestGroupProduct(): Observable<BaseBean<BestGroupProductBean>>

    /**
     * 获取一般拼团商品
     */
    @POST("api/index/generalGroup")
    fun getGeneralGroup(): Observable<BaseBean<GoodsGeneralGroupBean>>

    /**
     * 查询商品分类
     */
    @JvmSuppressWildcards
    @POST("api/catalog/findBannerGoods")
    fun findBannerGoods(@Body body: RequestBody): Observable<BaseBean<GoodsClassifyBean>>

    /**
     * 查询消息总数
     */
    @JvmSuppressWildcards
    @POST("api/notice/msgAmount")
    fun getMsgAmount(): Observable<BaseBean<NoticeSumBean>>

    /**
     * 消息列表
     */
    @GET("api/notice/messageCenter")
    fun getMessageCenter(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseBean<List<NoticeBean>>>

    /**
     * 系统消息列表
     */
    @GET("api/sysnotice/list")
    fun getSysNoticeList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseBean<List<SysNoticeBean>>>

    /**
     * 根据主键查询系统消息
     */
    @JvmSuppressWildcards
    @POST("api/sysnotice/detail")
    fun getSysNoticeDetail(@Body body: RequestBody): Observable<BaseBean<SysNoticeBean>>

    /**
     * 查看导购消息
     */
    @JvmSuppressWildcards
    @POST("api/notice/getNoticeInfo")
    fun getNoticeInfo(@Body body: RequestBody): Observable<BaseBean<NoticeInfoBean>>
}
