/*
 * Immutable record pairing a BigDecimal prodect_price with primary_pic_url, id and name.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

import java.math.BigDecimal

data class GoodsClassify(val prodect_price: BigDecimal, val primary_pic_url: String, val id: Int, val name: String)
