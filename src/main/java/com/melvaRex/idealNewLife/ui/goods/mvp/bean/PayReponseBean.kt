/*
 * Immutable value holder for payment parameters and their signature; data class gives value-based
 * equality and copy().
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

data class PayReponseBean (
    val appId:String,
    val nonceStr:String,
    val packageValue:String,
    val partnerid:String,
    val prepayid:String,
    val timeStamp:String,
    val paySign:String,
    val out_trade_no:String)
