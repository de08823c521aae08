/*
 * Confirm-button handler for the group order popup: while the shared count is still 0 it only
 * shows a toast; otherwise it reports the group type id and the count, then closes the popup.
 */
package com.melvaRex.idealNewLife.view.popwindow

import android.view.View
import com.melvaRex.idealNewLife.utils.ToastUtils
import kotlin.jvm.internal.Ref

internal class ConfirmClickListener(
    private val contentView: View,
    private val ref: Ref.IntRef,
    private val popup: GoodsOrderPopup
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (ref.element == 0) {
            ToastUtils.showToast(contentView.context, "请选择参团人数")
        } else {
            popup.getOnSelectListener()?.invoke(popup.getGoodsInfo().groupTypeId, ref.element)
            GoodsOrderPopup.dismissPopup(popup)
        }
    }
}
