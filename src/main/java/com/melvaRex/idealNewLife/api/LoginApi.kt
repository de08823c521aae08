package com.melvaRex.idealNewLife.api

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.ui.login.mvp.bean.LogoBanner
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfoBean
import com.melvaRex.idealNewLife.ui.main.mvp.bean.AppUpdateInfo
import com.melvaRex.idealNewLife.wxapi.mvp.bean.WeChatBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 登录APi
 */
interface LoginApi {

    /**
     * 登录
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/auth/login")
    fun login(@Body body : RequestBody): Observable<BaseBean<UserInfoBean>>

    /**
     * 获取最新应用版本
     */
    @GET("sys/app/getAppVersion")
    fun getAppVersion(): Observable<BaseBean<AppUpdateInfo>>

    /**
     * 获取短信验证码 注册
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/auth/getMsgCode")
    fun getMsgCode(@Body body: RequestBody): Observable<BaseBean<Unit>>

    /**
     * 获取启动图地址 轮播
     */
    @GET("api/index/startUpBanner")
    fun getStartUpBanner(): Observable<BaseBean<LogoBanner>>

    /**
     * 微信绑定手机号
     * @param body
     */
    @JvmSuppressWildcards
    @POST("api/auth/weChatBindPhone")
    fun bindWeChatPhone(@Body body: RequestBody): Observable<BaseBean<WeChatBean>>

    /**
     * 注册
     */
    @JvmSuppressWildcards
    @POST("api/auth/regist")
    fun register(@Body body : RequestBody): Observable<BaseBean<WeChatBean>>

    /**
     * 验证码验证
     */
    @JvmSuppressWildcards
    @POST("api/auth/checkSmsCode")
    fun checkSmsCode(@Body body: RequestBody): Observable<BaseBean<Unit>>

    /**
     * 微信登录
     */
    @JvmSuppressWildcards
    @POST("api/auth/appLoginByWeChat")
    fun loginByWeChat(@Body body: RequestBody): Observable<BaseBean<WeChatBean>>

    /**
     * 绑定手机号
     */
    @JvmSuppressWildcards
    @POST("api/auth/bindingMobile")
    fun bindMobile(@Body body: RequestBody): Observable<BaseBean<String>>

    /**
     * 微信取消绑定
     */
    @JvmSuppressWildcards
    @POST("api/auth/weChatBindCancel")
    fun unbindWeChat(@Body body: RequestBody): Observable<BaseBean<String>>

    /**
     * 忘记密码
     */
    @JvmSuppressWildcards
    @POST("api/auth/forgetPassword")
    fun forgetPassword(@Body body: RequestBody): Observable<BaseBean<Unit>>

    /**
     * 根据手机号查询账号
     */
    @JvmSuppressWildcards
    @POST("api/auth/queryMemberAccountByPhone")
    fun queryMemberAccountByPhone(@Body body: RequestBody): Observable<BaseBean<Any>>
}
