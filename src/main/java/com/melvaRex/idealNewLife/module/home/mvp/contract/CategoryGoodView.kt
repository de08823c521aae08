/*
 * View callbacks for category goods: a nullable list on success, or a message with an error
 * number.
 */
package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.home.mvp.bean.CategoryGood

interface CategoryGoodView : BaseView {

    fun showCategoryGoods(categoryGoods: List<CategoryGood>?)

    fun showError(errorMsg: String, errno: Int)

}
