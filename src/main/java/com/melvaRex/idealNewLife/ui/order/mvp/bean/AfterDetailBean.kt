package com.melvaRex.idealNewLife.ui.order.mvp.bean

import java.io.Serializable

/**
 * Pairs one after-sale record with its logs. Both must be Serializable for this to serialize.
 */
data class AfterDetailBean(
    val AfterSaleInfo:AfterDetail,
    val AfterSaleLogs:AfterSaleLogs
):Serializable {
}
