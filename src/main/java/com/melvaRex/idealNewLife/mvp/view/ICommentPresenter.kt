package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BasePresenter2
import okhttp3.RequestBody

/**
 * Presenter contract bound to CommentView.
 */
interface ICommentPresenter : BasePresenter2<CommentView> {
    fun loadComment(requestBody: RequestBody)
}
