/*
 * Bundles the address list, freight text, nullable group info and goods info into one data holder.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import com.melvaRex.idealNewLife.ui.goods.mvp.bean.AssembleBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.GoodsInfoBean

data class AssembleDetailBean(
        val address: List<AddressBean>,
        val freight: String,
        val groupInfo: AssembleBean?,
        val productGoodsInfo: GoodsInfoBean
)
