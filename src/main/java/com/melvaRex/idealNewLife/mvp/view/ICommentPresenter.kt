/*
 * Requests comments for a CommentView, with the parameters packed in a prebuilt OkHttp
 * RequestBody.
 */
package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BasePresenterContract
import okhttp3.RequestBody

/**
 * Presenter contract bound to CommentView.
 */
interface ICommentPresenter : BasePresenterContract<CommentView> {
    fun loadComment(requestBody: RequestBody)
}
