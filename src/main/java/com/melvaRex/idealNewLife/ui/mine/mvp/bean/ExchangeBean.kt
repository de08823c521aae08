/*
 * Holds an exchange rate and a wallet address.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.io.Serializable

/**
 * Serializable lets the whole object go through Java serialization.
 */
data class ExchangeBean(
        val rate :String ,// 兑换比例
        val rateStr : String ,
        val walletAddress: String //钱包地址
        ):Serializable
