/*
 * Screen contract receiving AssembleBean lists, keeping the first load apart from appended pages,
 * plus coded errors.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.AssembleBean

interface LaunchAssembleView:BaseView {
    fun showAssembles(assembles: MutableList<AssembleBean>)
    fun showMoreAssembles(assembles: MutableList<AssembleBean>)
    fun showError(errorMsg:String,errorCode:Int)
}
