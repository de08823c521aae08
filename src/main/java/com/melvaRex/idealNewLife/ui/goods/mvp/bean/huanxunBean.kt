/*
 * Carries thirteen order-related String values, with no logic, so each must be supplied when
 * constructed.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

/**
 * Properties are var, so changing one afterwards also changes equals and hashCode results.
 */
data class huanxunBean(
    var   merBillNo:String,
    var		currency:String,
    var		orderAmount:String,
    var		requestTime:String,
    var		ordPerVal:String,
    var		merNoticeUrl:String,
    var		orderDesc:String,
    var		platUserName:String,
    var		remark:String,
    var		ext:String,
    var		ext2:String,
    var		ext3:String,
    var		retEncodeType:String
)
