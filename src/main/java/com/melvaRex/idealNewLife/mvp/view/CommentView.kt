/*
 * Callbacks a presenter uses to deliver one CommentBean, or a failure with its code.
 */
package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.CommentBean

interface CommentView : BaseView {
    fun showComment(comment: CommentBean)
    fun showFailure(msg: String, code: Int)
}
