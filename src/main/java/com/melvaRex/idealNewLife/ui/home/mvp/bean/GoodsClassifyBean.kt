/*
 * Pairs a title with its list of GoodsClassify entries as one immutable value.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

data class GoodsClassifyBean(
    val title: String,
    val listGoods: List<GoodsClassify>
)
