/*
 * Holds one goods entry; snake_case fields sit beside camelCase ones, and every price is kept as a
 * String.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

data class GoodsList(
    val id: Int,
    val name: String,
    val retail_price: String,
    val market_price: String,
    val primary_pic_url: String,
    val category_id: Int,
    val parentGoodsId: Int,
    val couponPrice: String
)
