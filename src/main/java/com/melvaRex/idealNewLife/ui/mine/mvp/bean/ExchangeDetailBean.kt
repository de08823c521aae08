package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.io.Serializable

/**
 *  描述：兑换中心明细
 */
data class ExchangeDetailBean(
    val list: MutableList<ExchangeDetail>
) : Serializable
