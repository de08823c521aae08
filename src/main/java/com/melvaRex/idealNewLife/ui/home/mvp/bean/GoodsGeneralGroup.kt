/*
 * Holds one grouped goods item; groupPrice is a BigDecimal while retailPrice is a String, so
 * comparing them needs a conversion first.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

import java.math.BigDecimal

data class GoodsGeneralGroup(
    val endTime: Long,
    val groupPrice: BigDecimal,
    val primaryPicUrl: String,
    val retailPrice: String,
    val goodsNumber: Int,
    val id: Int,
    val goodsName: String
)
