package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenter2
import okhttp3.RequestBody

// 商品分类
interface CategoryGoodPresenter : BasePresenter2<CategoryGoodView> {
    fun loadCategoryGoods(requestBody: RequestBody)
}
