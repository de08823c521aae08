package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * Presenter contract bound to CommentView; it declares no members of its own.
 */
interface CommentPresenter : BasePresenter2<CommentView>
