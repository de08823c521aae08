/*
 * Carries one after-sale record for an ordered item as an immutable data class, and Serializable
 * lets a whole instance be written with Java serialization.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.bean

import java.io.Serializable

/**
 * Prices arrive as strings and the two timestamps as Long values, while apply_status and
 * aftersale_status are kept as Int codes.
 */
data class AfterSaleBean(
       val after_why: String,
       val orderGoodsId: Int,
       val created_time: Long,
       val updated_time: Long,
       val goods_name: String,
       val actual_price: String,
       val apply_status: Int,
       val created_by_name: String,
       val created_by: String,
       val is_cancel: String,
       val content: String,
       val aftersale_imgs: List<String>,
       val retail_price: String,
       val aftersale_status: Int,
       val number: String,
       val primary_pic_url: String,
       val orderPrice: String,
       val id: String,
       val order_goods_id: Int,
       val aftersale_process: String,
       val return_goods_shipping_name: String,
       val order_sn: String,
       val goodsSpecifitionName: String,
       val status_desc: String
) : Serializable
