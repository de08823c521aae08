/*
 * Mutable product record that mixes string identifiers, integer counts and BigDecimal prices;
 * every property is non-null and can be reassigned after construction.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

import java.math.BigDecimal

data class Product (
    var buy_num:String,
    var cost:Int,
    var goodsVo:String,
    var goods_id:String,
    var goods_name:String,
    var goodsNumber:Int,
    var goods_sn:String,
    var goodsSpecificationIds:String,

    var id:String,
    var marketPrice:BigDecimal,
    var primary_pic_url:String,
    var retailPrice:BigDecimal,
    var couponPrice:BigDecimal,
    var sellVolume:Int,
    var specifition_name_value:String,
    )
