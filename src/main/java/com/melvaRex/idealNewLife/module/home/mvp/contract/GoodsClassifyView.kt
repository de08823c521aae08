package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.home.mvp.bean.GoodsClassifyBean

interface  GoodsClassifyView : BaseView{
    /**
     * The bean may be null, so the view must handle an empty classification.
     */
    fun showClassify(bean: GoodsClassifyBean?)
    fun showError(errorMsg: String?, errorCode: Int)
}
