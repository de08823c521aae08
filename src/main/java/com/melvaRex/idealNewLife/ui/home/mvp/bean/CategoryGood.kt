/*
 * Carries one product's listing data, with prices held as strings and pv values as BigDecimal.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

import java.math.BigDecimal

/**
 * goodsPvRate is the only var, so it alone can be reassigned after construction.
 */
data class CategoryGood(
        val cartNumber: Int,
        val listPicUrl: String,// 图片
        val goodsNumber: Int,// 库存
        val id: Int,
        val goodsName: String,// 名称
        val retailPrice: String,// 普通购买
        val market_price: String,
        val coupon_price: String,// 优惠券购买
        val one_agency_price: String,// 代理购买
        val yoke_price: String,
        val groupPrice: String,
        val restriction_cout: Int,
        val goodsNum: Int,
        val pv: BigDecimal,
        var goodsPvRate: BigDecimal,
        val type: Int
)
