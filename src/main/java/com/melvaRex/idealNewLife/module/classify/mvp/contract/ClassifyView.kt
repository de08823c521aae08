package com.melvaRex.idealNewLife.module.classify.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.classify.mvp.bean.ClassifyBean
import com.melvaRex.idealNewLife.ui.classify.mvp.bean.TwoClassify

/**
 * Callbacks a classify screen implements so its presenter can push results and errors to it.
 */
interface ClassifyView : BaseView {
    fun showStatus(status: Int)

    /**
     * Reports a failed request with its message and error code (the server's errno, or ErrorCodes).
     */
    fun showFailure(msg: String, code: Int)

    /**
     * 显示一级分类
     */
    fun showClassifies(classifies : List<ClassifyBean>)

    /**
     * 显示二级分类
     */
    fun showTwoClassifies(classifies : List<TwoClassify>)

}
