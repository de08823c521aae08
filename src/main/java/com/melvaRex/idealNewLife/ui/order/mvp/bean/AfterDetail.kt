/*
 * Holds one after-sale record for an order item as an immutable value: goods, prices, store
 * contact, return logistics, status codes, timestamps, images and text fields.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.bean

import java.io.Serializable

/**
 * Gson matches JSON keys to these property names exactly as written, so the snake_case and
 * camelCase spellings must stay unchanged.
 */
data class AfterDetail(
    val orderGoodsId : String,
    val updated_time : Long,
    val store_telephone : String,
    val store_address : String,
    val created_by_name : String,
    val is_cancel : String,
    val content : String,
    val aftersale_imgs : List<String>,
    val retail_price : String,
    val aftersale_status : Int,
    val number : String,
    val primary_pic_url : String,
    val orderPrice : String,
    val id : Int,
    val aftersale_process : String,
    val after_why : String,
    val created_time : Long,
    val goods_name : String,
    val actual_price : String,
    val apply_status : Int,
    val created_by : String,
    val store_consignee : String,
    val order_goods_id : String,
    val return_goods_shipping_name : String,
    val order_sn : String,
    val goodsSpecifitionName : String,
    val return_goods_logistics_no : String,
    val answer : String
) : Serializable {
}
