/*
 * Declares the after-sale, order, comment, upload and logistics calls as a Retrofit service
 * interface, each returning an RxJava Observable of BaseBean wrapped around the payload type the
 * server returns for that path. Retrofit builds the implementation, and a call is only sent when
 * its Observable is subscribed, which BasePresenter.request does before splitting the result on
 * errno. Almost every endpoint takes a caller-built RequestBody, so the field names of each
 * request are set in the calling code.
 */
package com.melvaRex.idealNewLife.api

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterCauseBean
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterDetailBean
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterSaleBean
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterSaleLogs
import com.melvaRex.idealNewLife.ui.order.mvp.bean.LogisticsBean
import com.melvaRex.idealNewLife.ui.order.mvp.bean.OrderBean
import com.melvaRex.idealNewLife.ui.order.mvp.bean.OrderDetailBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface AfterSaleService {

    @POST("api/aftersale/getAfterSaleList")
    fun getAfterSaleList(@Body body: RequestBody): Observable<BaseBean<List<AfterSaleBean>>>

    @POST("api/aftersale/addAfterSale")
    fun addAfterSale(@Body body: RequestBody): Observable<BaseBean<String>>

    @POST("api/aftersale/getAfterSaleInfo")
    fun getAfterSaleInfo(@Body body: RequestBody): Observable<BaseBean<AfterDetailBean>>

    @POST("api/aftersale/cancelAfterSale")
    fun cancelAfterSale(@Body body: RequestBody): Observable<BaseBean<String>>

    @POST("api/aftersale/aftersale")
    fun afterSale(@Body body: RequestBody): Observable<BaseBean<AfterSaleBean>>

    @POST("api/order/deleteOrder")
    fun deleteOrder(@Body body: RequestBody): Observable<BaseBean<String>>

    /**
     * The detail endpoint answers with a mutable list of OrderDetailBean rather than a single
     * object, so callers read entries from the list.
     */
    @POST("api/order/detail")
    fun getOrderDetail(@Body body: RequestBody): Observable<BaseBean<MutableList<OrderDetailBean>>>

    @POST("api/aftersale/applyAfterSale")
    fun applyAfterSale(@Body body: RequestBody): Observable<BaseBean<String>>

    @POST("api/comment/post")
    fun postComment(@Body body: RequestBody): Observable<BaseBean<Unit>>

    @POST("api/aftersale/userSendGoods")
    fun userSendGoods(@Body body: RequestBody): Observable<BaseBean<String>>

    /**
     * Multipart upload: each MultipartBody.Part in the list is sent as one part of the same
     * request, and the response payload is a list of strings.
     */
    @Multipart
    @POST("api/upload/upMemberImg")
    fun uploadMemberImage(@Part file: List<MultipartBody.Part>): Observable<BaseBean<List<String>>>

    @POST("api/aftersale/getAfterLogs")
    fun getAfterSaleLogs(@Body body: RequestBody): Observable<BaseBean<List<AfterSaleLogs>>>

    @POST("api/afterwhy/queryByMap")
    fun queryAfterCauses(@Body body: RequestBody): Observable<BaseBean<List<AfterCauseBean>>>

    /**
     * The only GET here; the order id travels as the orderId query parameter instead of in a body.
     */
    @GET("api/order/confirmOrder")
    fun confirmOrder(@Query("orderId") orderId: String): Observable<BaseBean<String>>

    @POST("api/order/participateInGroutOrderGoods")
    fun participateInGroupOrder(@Body body: RequestBody): Observable<BaseBean<MutableList<OrderBean>>>

    @POST("api/order/getOrderTracesByJson")
    fun getOrderTraces(@Body body: RequestBody): Observable<BaseBean<LogisticsBean>>

    @POST("api/aftersale/completeReplacement")
    fun completeReplacement(@Body body: RequestBody): Observable<BaseBean<Any>>

}
