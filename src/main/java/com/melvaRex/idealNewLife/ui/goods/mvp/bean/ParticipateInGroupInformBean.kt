/*
 * Mutable data class bundling a list of addresses, a BigDecimal freight amount, product goods info
 * and an AssembleBean.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

import com.melvaRex.idealNewLife.ui.mine.mvp.bean.AddressBean
import java.math.BigDecimal

data class ParticipateInGroupInformBean(
        var address: MutableList<AddressBean>,
        var freight: BigDecimal,
        var productGoodsInfo: ProductGoodsInfo,
        var groupInfo: AssembleBean)
