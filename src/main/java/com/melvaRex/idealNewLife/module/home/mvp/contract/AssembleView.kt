/*
 * View callbacks for assemble search results: a nullable list, or an error message with its
 * number.
 */
package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.AssembleBean

interface AssembleView : BaseView {

    fun showAssembles(assemble: List<AssembleBean>?)

    fun showError(errorMsg: String, errno: Int)

}
