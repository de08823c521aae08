/*
 * Carries a goods item's details: identifiers, pictures, group and retail prices held as strings,
 * group size limits, comments, sales volume, and points values held as BigDecimal.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

import java.math.BigDecimal

/**
 * Most fields are var and can be reassigned after construction, while goodsId, sku_code, type, pv
 * and goodsPvRate stay fixed; unlike GoodsInfo, this class is not Serializable.
 */
data class GoodsInfoBean(
        val goodsId: Int,//产品id
        var goodsName: String,//产品titel
        var goodsNumber: String,//产品集合数量
        var groupPrice: String,//产品集合价格
        var groupTypeId: Int,//groupTypeid
        var infoPicUrl: String,//详情图
        var listPicUrl: String,
        var maxPeopleNumber: Int,
        var minPeopleNumber: Int,
        var primaryPicUrl: String,
        var productId: Int,
        var productNumber: Int,
        var retailPrice: String,//原价
        val sku_code: String,
        var numberList: List<Int>,
        var commentVos:List<CommentInfo>,
        var sellVolume:Int,//销量
        val type:Int,
        val pv:BigDecimal,//积分
        val goodsPvRate:BigDecimal
)
