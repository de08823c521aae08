/*
 * Describes one ordered goods line together with the order it belongs to, including prices, goods
 * and specification names, ids, status codes and the add time.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.bean

import java.io.Serializable

/**
 * Implements java.io.Serializable so instances can go through Java serialization, which works
 * because every field is a String or a primitive. groupId is the only nullable field, so callers
 * must handle null there. Prices and number are kept as String, not as numeric types.
 */
data class OrderBean(val actualPrice: String,
                      val addTime: Long,
                      val addressId: String,
                      val goodsId: String,
                      val goodsName: String,
                      val goodsPrice: String,
                      val goodsSpecifitionNameValue: String,
                      val groupId: String?,
                      val groupTypeId: String,
                      val number: String,
                      val orderGoodsId: String,
                      val orderId: String,
                      val orderSn: String,
                      val orderStatus: Int,
                      val orderType: String,
                      val primaryPicUrl: String,
                      val productId: String,
                      val isQuit: Int,
                      val orderGoodsStatus:Int
                     ) : Serializable
