/*
 * Builds the RxJava requests behind the category screen: a banner list, the parent categories, the
 * goods of one child category, and an unread-message total. The class holds no state. Each method
 * takes its service from RetrofitManager and passes the call through the same
 * RxTransformers.create() composer. It then returns the Observable for the caller to subscribe to.
 */
package com.melvaRex.idealNewLife.ui.classify.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.classify.mvp.bean.OneClassifyBean
import com.melvaRex.idealNewLife.ui.classify.mvp.bean.TwoClassifyBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.BannerBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.NoticeSumBean
import io.reactivex.Observable
import okhttp3.RequestBody

class ClassifyModel {

    fun getBanner(): Observable<BaseBean<BannerBean>> =
        RetrofitManager
                .classifyService()
                .getCategoryBanners()
                .compose(RxTransformers.create())

    fun requestOneClassify(): Observable<BaseBean<OneClassifyBean>> =
        RetrofitManager
                .classifyService()
                .getParentCategories()
                .compose(RxTransformers.create())


    /**
     * The category id arrives already encoded as a request body, so the caller decides its format;
     * it is forwarded unchanged.
     */
    fun requestTwoClassify(classifyId: RequestBody): Observable<BaseBean<TwoClassifyBean>> =
        RetrofitManager
                .classifyService()
                .getChildCategoryGoods(classifyId)
                .compose(RxTransformers.create())

    /**
     * Unlike the other three requests, this one goes through the home service's message-count
     * endpoint.
     */
    fun getNoticeSum(): Observable<BaseBean<NoticeSumBean>> =
            RetrofitManager
                    .homeService()
                    .getMsgAmount()
                    .compose(RxTransformers.create())

}
