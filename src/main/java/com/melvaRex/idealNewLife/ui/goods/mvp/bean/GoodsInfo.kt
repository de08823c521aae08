/*
 * Holds one goods item's identifiers, picture URLs, name, stock number and retail price as
 * read-only values.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

import java.io.Serializable
import java.math.BigDecimal

/**
 * Serializable works here because every field is a String or BigDecimal, and both of those types
 * are serializable.
 */
data class GoodsInfo(
        val goodsSpecificationIds: String,
        val listPicUrl: String,
        val productId: String,
        val goodsId: String,
        val goodsNumber: String,
        val primaryPicUrl: String,
        val sku_code: String,
        val retailPrice: BigDecimal,
        val goodsName: String,
        val infoPicUrl: String
) :Serializable
