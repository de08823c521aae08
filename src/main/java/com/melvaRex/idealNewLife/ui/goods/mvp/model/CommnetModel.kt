/*
 * Wraps the goods-service comment call: the request body goes through unchanged, and the returned
 * Observable, with RxTransformers.create() composed onto it, carries one enveloped CommentBean.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.CommentBean
import io.reactivex.Observable
import okhttp3.RequestBody

class CommnetModel {
    fun requestComment(requestBody: RequestBody): Observable<BaseBean<CommentBean>> {
        return RetrofitManager.goodsService()
                .getCommentList(requestBody)
                .compose(RxTransformers.create())
    }
}
