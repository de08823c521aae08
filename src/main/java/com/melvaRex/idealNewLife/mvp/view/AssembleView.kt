/*
 * Callbacks a presenter uses to deliver a list of AssembleBean, or a failure with its code.
 */
package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.AssembleBean

interface AssembleView : BaseView {
    fun showAssembles(assembles: List<AssembleBean>)
    fun showFailure(msg: String, code: Int)
}
