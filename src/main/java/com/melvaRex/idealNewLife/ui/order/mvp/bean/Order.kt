/*
 * Holds one order record as an immutable value, with buyer and shipping details, prices, status
 * codes, timestamps and picture links kept in one flat class with no logic of its own.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.bean

/**
 * Every property is a read-only val, so changing an order means copy(). Only address is nullable,
 * so every other field needs a value at construction. Most amounts and times are strings, while
 * goods_price is a Double and the status and id fields are Ints, so string amounts must be
 * converted before any arithmetic. Equality compares all parameters, not id alone.
 */
data class Order(
    val actual_price: String,
    val add_time: String,
    val address: String?,//地址
    val addressId: Int,
    val brandId: Int,
    val callback_status: Int,
    val city: String,
    val confirm_time: String,
    val consignee: String,//收货人
    val country: String,
    val coupon_id: String,
    val coupon_price: String,
    val created_at: String,
    val created_by: String,
    val district: String,
    val freight_price: String,
    val full_cut_price: String,
    val full_region: String,
    val goodsCount: String,
    val goods_price: Double,
    val handleOption: String,//订单状态(文字）
    val id: Int,
    val integral: Int,
    val integral_money: String,
    val list_pic_url: String,//商品图片地址
    val mobile: String,//收货人手机号
    val orderBody: String,
    val orderGoods: String,
    val orderTime: String,
    val order_price: String,//实付金额
    val order_sn: String,//订单编号
    val order_status: Int,
    val order_status_text: String,
    val order_type: Int,
    val parent_id: String,
    val payType: Int,
    val pay_id: String,
    val pay_name: String,
    val pay_status: Int,
    val pay_time: String,
    val postscript: String,
    val primary_pic_url: String,
    val province: String,
    val seckillGoodsId: String,
    val sendTime: String,//发货时间
    val shipping_code: String,
    val shipping_fee: String,
    val shipping_id: String,//快递公司编号
    val shipping_name: String,//快递公司名称
    val shipping_no: String,//物流单号
    val shipping_status: Int,
    val status: String,
    val update_by: String,
    val updated_at: String,
    val user_id: Int,
    val video_id: String
)
