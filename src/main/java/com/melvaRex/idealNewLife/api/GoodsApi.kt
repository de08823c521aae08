/*
 * Declares the Retrofit endpoints for goods, group buying, orders and payment; a Retrofit instance
 * builds the implementation, and nothing is sent until the returned RxJava Observable is
 * subscribed. Every call yields a BaseBean wrapping the response payload, and every parameter
 * travels in a RequestBody posted as the body, except getGroupDetail, a GET with an id query
 * parameter. Several methods share one endpoint and differ only in the type the payload is parsed
 * into: four post to api/group/participateInGroupOrder and two to api/group/screenGroup, so the
 * caller chooses the method whose type matches the response it expects.
 */
package com.melvaRex.idealNewLife.api

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.AssembleBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.CommentBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.ConfirmBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.GoodsInfoBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.ParticipateInGroupInformBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.ParticipateInGroupOrderInformBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.PayReponseBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.SubmitBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.huanxunResultBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The paths have no scheme or host, so each one is resolved against the base URL of the Retrofit
 * instance that creates this interface.
 */
interface GoodsApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL, unlike the other relative paths here.
     */
    @JvmSuppressWildcards
    @POST("/api/comment/list")
    fun getCommentList(@Body body: RequestBody):Observable<BaseBean<CommentBean>>

    /**
     * Posts to the same endpoint as getParticipateInGroupOrderInfo, participateInGroupOrderResult
     * and joinGroup, but parses the payload as PayReponseBean.
     */
    @JvmSuppressWildcards
    @POST("api/group/participateInGroupOrder")
    fun participateInGroupOrderPay(@Body body: RequestBody): Observable<BaseBean<PayReponseBean>>

    /**
     * 请求环迅状态
     */
    @JvmSuppressWildcards
    @POST("api/ips/order/query")
    fun queryHuanxunOrder(@Body body: RequestBody): Observable<BaseBean<huanxunResultBean>>

    /**
     * 提交订单
     */
    @JvmSuppressWildcards
    @POST("api/order/submit")
    fun submitOrder(@Body body: RequestBody): Observable<BaseBean<SubmitBean>>

    /**
     * 筛选拼团订单
     */
    @JvmSuppressWildcards
    @POST("api/group/screenGroup")
    fun screenGroup(@Body body: RequestBody): Observable<BaseBean<List<AssembleBean>>>

    /**
     * 检查拼团订单
     *
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/group/checkGroupOrder")
    fun checkGroupOrder(@Body body: RequestBody): Observable<BaseBean<Unit>>

    /**
     * 验证支付密码
     *
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/auth/payPasswordCheck")
    fun checkPayPassword(@Body body: RequestBody): Observable<BaseBean<Unit>>

    /**
     * 添加购物车
     *
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/cart/add")
    fun addToCart(@Body body: RequestBody): Observable<BaseBean<Unit>>

    /**
     * Same endpoint and same payload type as screenGroup, so either one yields the same list of
     * AssembleBean.
     */
    @JvmSuppressWildcards
    @POST("api/group/screenGroup")
    fun screenGroupItems(@Body body: RequestBody): Observable<BaseBean<List<AssembleBean>>>

    /**
     * Parses the shared participateInGroupOrder response as ParticipateInGroupOrderInformBean,
     * whereas joinGroup parses it as AssembleBean and participateInGroupOrderResult as a plain
     * String.
     */
    @JvmSuppressWildcards
    @POST("api/group/participateInGroupOrder")
    fun getParticipateInGroupOrderInfo(@Body body: RequestBody): Observable<BaseBean<ParticipateInGroupOrderInformBean>>

    /**
     * 参与拼团
     *
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/group/participateInGroupOrder")
    fun participateInGroupOrderResult(@Body body: RequestBody): Observable<BaseBean<String>>

    /**
     * 拼团详情
     *
     * @param id
     */
    @GET("api/groupType/detail")
    fun getGroupDetail(@Query("id") id: String): Observable<BaseBean<GoodsInfoBean>>

    /**
     * 参团详情
     *
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/group/participateInGroupInform")
    fun participateInGroupInform(@Body body: RequestBody): Observable<BaseBean<ParticipateInGroupInformBean>>

    /**
     * 根据排单号支付
     *
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/order/payByOrderSn")
    fun payByOrderSn(@Body body: RequestBody): Observable<BaseBean<SubmitBean>>

    /**
     * 排单号余额支付
     *
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/order/blancePay")
    fun blancePay(@Body body: RequestBody): Observable<BaseBean<Unit>>

    /**
     * 参团接口
     *
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/group/participateInGroupOrder")
    fun joinGroup(@Body body: RequestBody): Observable<BaseBean<AssembleBean>>

    /**
     * 订单支付之数据请求
     *
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/order/payByOrderId")
    fun payByOrderId(@Body body: RequestBody): Observable<BaseBean<ConfirmBean>>

    /**
     * 取消订单
     */
    @JvmSuppressWildcards
    @POST("api/order/cancelOrder")
    fun cancelOrder(@Body body: RequestBody): Observable<BaseBean<Any>>

}
