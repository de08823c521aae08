/*
 * Holds one product's goods fields: ids, a stock number, three picture URLs, a SKU code and two
 * prices.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

import java.math.BigDecimal

/**
 * Both prices are BigDecimal, which keeps exact decimal values.
 */
data class ProductGoodsInfo(var goodsId:Int
                            , var goodsName: String, var goodsNumber:Int, var goodsSpecificationIds: Int
                            , var infoPicUrl: String, var listPicUrl: String, var primaryPicUrl: String
                            , var productId: Int, var retailPrice: BigDecimal, var sku_code: String, var groupPrice: BigDecimal)
