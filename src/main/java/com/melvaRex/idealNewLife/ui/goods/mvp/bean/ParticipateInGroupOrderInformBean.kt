/*
 * Flat mutable order record holding ids, status codes, consignee address parts, prices and payment
 * fields, with no logic of its own.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

/**
 * Prices are Strings, and updated_at is a Long while pay_time and add_time are Strings; all 26
 * properties are required and non-null.
 */
data class ParticipateInGroupOrderInformBean(
        var id: Int,
        var updated_at: Long,
        var order_sn: String,
        var user_id: Int,
        var order_status: Int,
        var pay_status: Int,
        var consignee: String,
        var province: String,
        var city: String,
        var district: String,
        var address: String,
        var mobile: String,
        var shipping_fee: String,
        var actual_price: String,
        var goods_price: String,
        var pay_time: String,
        var order_type: Int,
        var order_status_text: String,
        var full_region: String,
        var order_price: String,
        var add_time: String,
        var orderBody: String,
        var payType: Int,
        var addressId: Int,
        var firstOrder: Int,
        var isCalc: Int)
