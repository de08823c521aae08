package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenterContract
import okhttp3.RequestBody

/**
 * The presenter is bound to a GoodsClassifyView through BasePresenterContract.
 */
interface GoodsClassifyContractPresenter : BasePresenterContract<GoodsClassifyView> {
    /**
     * Callers build the request body, so its fields are not checked here.
     */
    fun loadCategoryGoods(requestBody: RequestBody)
}
