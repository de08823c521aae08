package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.home.mvp.bean.GroupProductBean

interface GroupProductView : BaseView {
    /**
     * The bean is never null; having no group products comes as empty lists.
     */
    fun showGroupProduct(bean: GroupProductBean)
    fun showError(errorMsg: String, errorCode: Int)
}
