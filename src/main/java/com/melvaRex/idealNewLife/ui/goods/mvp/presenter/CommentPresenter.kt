/*
 * Requests comments for CommentView and passes the single CommentBean payload to showComment.
 * Loading and failure handling are the same as in the other goods presenters.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view.CommentView
import com.melvaRex.idealNewLife.mvp.view.ICommentPresenter
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.goods.mvp.model.CommnetModel
import okhttp3.RequestBody

class CommentPresenter : BasePresenter<CommentView>(), ICommentPresenter {

    private val model: CommnetModel by lazy { CommnetModel() }

    override fun loadComment(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        addDisposable(model.requestComment(requestBody).subscribe({ data ->
            view?.apply {
                hideLoading()
                if (data.errno != 0) {
                    showFailure(data.errmsg, data.errno)
                } else {
                    showComment(data.data!!)
                }
            }
        }, { throwable ->
            view?.apply {
                hideLoading()
                // code is read only after map(throwable) has been evaluated, because Kotlin
                // evaluates arguments left to right.
                showFailure(ExceptionHandler.map(throwable), ExceptionHandler.code)
            }
        }))

    }
}
