/*
 * Pairs coupon amounts kept as text with the total price and shipping fee as exact BigDecimal
 * values.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.math.BigDecimal

data class AddressChangeBean(

        val surplusCashCoupon: String,//剩余礼金券

        val deductionCashCoupon: String,//使用礼金券

        val totalPrice: BigDecimal,

        val shippingFee: BigDecimal
)
