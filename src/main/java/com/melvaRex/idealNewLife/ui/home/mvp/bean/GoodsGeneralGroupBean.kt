/*
 * Wraps a list of GoodsGeneralGroup items under the single groupProduct field.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

data class GoodsGeneralGroupBean(
    val groupProduct: List<GoodsGeneralGroup>
)
