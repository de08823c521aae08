package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.home.mvp.bean.GroupProductBean

interface GroupProductView : BaseView {
    /**
     * The bean may be null, so the view must handle having no group products.
     */
    fun showGroupProduct(bean: GroupProductBean?)
    fun showError(errorMsg: String?, errorCode: Int)
}
