package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenter2

// 商品分组
interface GoodsGroupPresenter : BasePresenter2<GoodsGroupView> {
    fun loadGoodsGroups()
}
