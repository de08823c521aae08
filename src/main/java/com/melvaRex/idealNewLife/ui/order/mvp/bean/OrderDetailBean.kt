/*
 * Holds one goods line of an order's detail, as OrderDetailModel receives it in a list. Most
 * fields arrive as strings, but discount_price is a BigDecimal and order_goods_status an Int.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.bean

import java.math.BigDecimal

data class OrderDetailBean(val goods_name:String,val number:String,val primary_pic_url:String,val actual_price:String
                           ,val discount_price:BigDecimal,
                           val id:String,val goods_specifition_ids:String
                           ,val good_specification_value:String
                           ,val retail_price:String,val spec:String,
                           val categoryId: String,
                           val parentGoodsId: String,val order_goods_status: Int) {

}
