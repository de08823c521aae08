package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.home.mvp.bean.GoodsClassifyBean

interface  GoodsClassifyView : BaseView{
    /**
     * The bean is never null; a classification without goods comes with an empty list.
     */
    fun showClassify(bean: GoodsClassifyBean)
    fun showError(errorMsg: String, errorCode: Int)
}
