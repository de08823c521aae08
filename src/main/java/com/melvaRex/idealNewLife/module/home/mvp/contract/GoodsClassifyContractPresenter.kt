package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenter2
import okhttp3.RequestBody

/**
 * The presenter is bound to a GoodsClassifyView through BasePresenter2.
 */
interface GoodsClassifyContractPresenter : BasePresenter2<GoodsClassifyView> {
    fun loadCategoryGoods(requestBody: RequestBody)
}
