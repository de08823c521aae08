/*
 * Wraps an after-sale record and its logs, which Gson reads from the keys AfterSaleInfo and
 * AfterSaleLogs.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AfterDetailBean(
    @SerializedName("AfterSaleInfo") val afterSaleInfo:AfterDetail,
    @SerializedName("AfterSaleLogs") val afterSaleLogs:AfterSaleLogs
):Serializable {
}
