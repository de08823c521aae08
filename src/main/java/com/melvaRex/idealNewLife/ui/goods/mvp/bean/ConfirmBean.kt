package com.melvaRex.idealNewLife.ui.goods.mvp.bean

import com.melvaRex.idealNewLife.ui.mine.mvp.bean.AddressBean

/**
 * Order confirmation data. Money amounts are mixed types: totalPrice, shippingFee, rate and
 * deductionCashCoupon are strings, while goodsPrice and totalCouponPrice are Ints.
 */
data class ConfirmBean(//确认订单信息
    var orderType: Int,//订单类型
    var surplusCashCoupon: Int,//剩余课抵用现金券
    var totalPrice: String,//总计
    var orderSn: String,//订单号
    var orderId: String,//订单id
    var orderGoods: List<OrderGood>,//商品列表
    var totalCouponPrice: Int,//优惠券
    var shippingFee: String,//商品运费
    var rate: String,//积分抵扣比例
    var goodsPrice: Int,//抵扣后金额
    var categoryId: String,//商品分类
    var deductionCashCoupon: String,//可抵扣现金卷
    var defaultAddress: AddressBean
)
