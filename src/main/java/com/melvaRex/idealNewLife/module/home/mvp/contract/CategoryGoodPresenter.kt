/*
 * Presenter contract that loads category goods for a CategoryGoodView from a request body.
 */
package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenterContract
import okhttp3.RequestBody

// 商品分类
interface CategoryGoodPresenter : BasePresenterContract<CategoryGoodView> {
    fun loadCategoryGoods(requestBody: RequestBody)
}
