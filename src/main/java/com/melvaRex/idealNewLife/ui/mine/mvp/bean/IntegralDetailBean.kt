package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.io.Serializable

/**
 *  描述：积分明细
 */
data class IntegralDetailBean(
    val integration: String,
    val educationIntegral: String,
    val garageIntegral: String,
    val page: IntegralContent
) : Serializable
