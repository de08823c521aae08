/*
 * Builds one shared Retrofit client lazily, on the first call to any service getter, and hands out
 * one instance per API interface. Every request passes through an interceptor that sets the token
 * header, and answers are parsed with Gson and delivered as RxJava 2 types. The base address comes
 * from a string resource read through MyApplication.context, which therefore must be ready before
 * the first service is asked for.
 */
package com.melvaRex.idealNewLife.net

import com.melvaRex.idealNewLife.MyApplication
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.api.AfterSaleService
import com.melvaRex.idealNewLife.api.CartApi
import com.melvaRex.idealNewLife.api.CategoryApi
import com.melvaRex.idealNewLife.api.GoodsApi
import com.melvaRex.idealNewLife.api.HomeApi
import com.melvaRex.idealNewLife.api.LoginApi
import com.melvaRex.idealNewLife.api.MineApi
import com.melvaRex.idealNewLife.utils.Preference
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * One Retrofit for the shop's server, whose address is the setting R.string.api_base_url. Each
 * request carries the stored login token in the TOKEN_HEADER header.
 */
object RetrofitManager {
    const val TOKEN_HEADER = "X-Token"

    private val token: String by Preference("token", "")

    private val retrofit: Retrofit by lazy {
        // The interceptor calls the token getter on each request rather than once here, so it
        // sends whatever the delegate returns at request time; header() replaces any value already
        // set under that name.
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header(TOKEN_HEADER, token).build())
            }
            .build()
        Retrofit.Builder()
            .baseUrl(MyApplication.context.getString(R.string.api_base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * Each service proxy is created once, on first use, and reused by all callers.
     */
    private val loginApi by lazy { retrofit.create(LoginApi::class.java) }
    private val homeApi by lazy { retrofit.create(HomeApi::class.java) }
    private val cartApi by lazy { retrofit.create(CartApi::class.java) }
    private val goodsApi by lazy { retrofit.create(GoodsApi::class.java) }
    private val mineApi by lazy { retrofit.create(MineApi::class.java) }
    private val categoryApi by lazy { retrofit.create(CategoryApi::class.java) }
    private val afterSaleService by lazy { retrofit.create(AfterSaleService::class.java) }

    fun loginService(): LoginApi = loginApi
    fun homeService(): HomeApi = homeApi
    fun cartService(): CartApi = cartApi
    fun goodsService(): GoodsApi = goodsApi
    fun mineService(): MineApi = mineApi
    fun classifyService(): CategoryApi = categoryApi
    fun orderService(): AfterSaleService = afterSaleService
}
