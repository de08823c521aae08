/*
 * Holds an Alipay payment response in which every field is a String, so amounts and times arrive
 * unparsed.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

/**
 * Only data is read-only; every other field is a var.
 */
data class AlipayBean(
    var ipsTrxDtTm: String,
    var qrCode: String,
    var sceneType: String,
    var trxDtTm: String,
    var remark: String,
    var trxId: String,
    var account: String,
    var trxAmt: String,
    var ipsTrxId: String,
    var thdTrxId: String,
    val data: String
)
