/*
 * Holds one product's fields exactly as given, with prices kept as String and createTime as Long;
 * nothing is checked or converted.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

data class BestGroupProduct(
    var listPicUrl: String,
    var productId: Int,
    var createTime: Long,
    var groupPrice: String,
    var goodsNumber: Int,
    var primaryPicUrl: String,
    var id: Int,
    var goodsName: String,
    var retailPrice: String,
    var status: Int,
    var infoPicUrl: String
)
