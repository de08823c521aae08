/*
 * Carries a single record of order line data as a Kotlin data class, with no behaviour beyond what
 * the data class supplies.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

/**
 * Every property is non-null and has no default, so each one must be given when constructing. The
 * generated equals, hashCode, copy and toString cover all properties. Because all are var,
 * changing one alters the hash code, so an instance stored as a hash key can no longer be found.
 */
data class OrderGood (
        var id:Int,
        var status:String,
        var created_at:String,
        var updated_at:String,
        var created_by:String,
        var update_by:String,
        var order_id:Int,
        var goods_id:Int,
        var product_id:String,
        var number:Int,
        var is_real:String,
        var market_price:Int,
        var retail_price:Int,
        var goods_specifition_name_value:String,
        var goods_name:String,
        var goods_sn:String,
        var goods_specifition_ids:String,
        var primaryPicUrl:String,
        var order:String,
        var good:String,
        var goods_specification_value:String,
        var good_specification_name:String,
        var orderGoodsPrice:Int,
        var discountPrice:Int,
        var actualPrice:Int,
        var orderGoodsStatus:Int,
        var shippingFee:String,
        var deductibleIntegration:String,
        var payType:String,
        var getPv:Int,
        var parentGoodsId:Int,
        var categoryId:Int,
        var couponPrice:Int,
        var useIntegral:Boolean




)
