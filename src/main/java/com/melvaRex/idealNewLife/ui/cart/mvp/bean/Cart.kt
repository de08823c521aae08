/*
 * Describes a single cart entry: goods and category identifiers, prices kept as BigDecimal,
 * quantity, a checked flag, and sale and deletion state.
 */
package com.melvaRex.idealNewLife.ui.cart.mvp.bean

import java.math.BigDecimal

/**
 * Only the var properties can be changed in place; equals and hashCode compare all constructor
 * properties, so changing one of them changes equality.
 */
data class Cart(
    val session_id: String,
    var goods_sn: String,
    var goods_id: Int,
    var parent_goods_id: Int,
    var categoryName: String,
    val retail_price: BigDecimal,
    val is_delete: Boolean,
    var number: Int,
    val primary_pic_url: String,
    val payType: Int,
    var category_id: Int,
    val is_on_sale: Boolean,
    var goods_number: Int,
    val user_id: Int,
    val name: String,
    val integration: BigDecimal,
    val coupon_price: BigDecimal,
    var checked: Boolean,
    val id: Int,
    val goods_specifition_name_value: String,
    val payName: String
)
