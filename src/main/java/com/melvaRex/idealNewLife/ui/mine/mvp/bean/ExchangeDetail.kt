package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.io.Serializable

/**
 *  描述：兑换中心明细
 */
data class ExchangeDetail(
    val createdBy: String,
    val createdOn: String,
    val memberAccount: String,
    val content: String,
    val imgsurl: String,
    val coinType: Int,
    val amount: String,
    val feedback: String,
    val createdOnStr: String,
    val status: Int

) : Serializable
