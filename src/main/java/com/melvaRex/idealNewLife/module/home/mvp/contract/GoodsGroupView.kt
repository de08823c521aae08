package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.home.mvp.bean.GoodsGeneralGroup

/**
 * This view receives product groups for display, or an error message and code.
 */
interface GoodsGroupView : BaseView {

    // 显示商品分组
    fun showGoodsGroups(group: List<GoodsGeneralGroup>?)

    /**
     * The message is never null, so the view can show it as it is.
     */
    fun showError(errorMsg: String, errorCode: Int)

}
