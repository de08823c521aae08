/*
 * Bundles a product, its specification ids, an address list and a group list into one serializable
 * value.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

import com.melvaRex.idealNewLife.ui.mine.mvp.bean.AddressBean
import java.io.Serializable

/**
 * Serializing it succeeds only if GoodsInfo and each listed AddressBean are themselves
 * serializable.
 */
data class JoinGroupBean (
        val goodsSpecificationIds: String,
        val productGoodsInfo: GoodsInfo,
        val address: List<AddressBean>,
        val groupInfo: List<GroupInfo>
):Serializable
