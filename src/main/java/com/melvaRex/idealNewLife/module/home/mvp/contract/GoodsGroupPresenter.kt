/*
 * Presenter contract that loads goods groups for a GoodsGroupView, taking no arguments.
 */
package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenterContract

// 商品分组
interface GoodsGroupPresenter : BasePresenterContract<GoodsGroupView> {
    fun loadGoodsGroups()
}
