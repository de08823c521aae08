/*
 * Callbacks a group-buy presenter uses to deliver the group's goods, order and group details, a
 * pay result or pay URL, or a cancelled payment. It also delivers the pay password state and
 * whether the group order and pay password passed their checks, or reports a failure with its
 * code.
 */
package com.melvaRex.idealNewLife.mvp.view

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.AssembleBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.ParticipateInGroupInformBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.ParticipateInGroupOrderInformBean
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.PayReponseBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.PasswordBean

import java.io.IOException

interface GroupBuyView : BaseView {
    /**
     *  显示拼团商品信息
     */
    fun showAssemble(inform: AssembleBean)

    /**
     *  显示拼团订单信息
     */
    fun showGroupOrderInform(orderInform: ParticipateInGroupOrderInformBean)

    /**
     *  显示拼团信息
     */
    fun showGroupInform(inform: ParticipateInGroupInformBean)

    /**
     *  显示付款结果
     */
    @Throws(IOException::class)
    fun showPayResult(result: PayReponseBean)


    /**
     * Reports a failed request with its message and its error code.
     */
    fun showFailure(msg: String, code: Int)

    fun showGroupOrderChecked(isChecked: Boolean)

    fun showPayCancelled()

    /**
     * Like showPayResult, this is declared to throw IOException, so Java callers must catch or
     * declare it.
     */
    @Throws(IOException::class)
    fun showPayUrl(url: String)
    fun showPassword(password: PasswordBean)

    /**
     * Told that the pay password was accepted.
     */
    fun showPayPasswordChecked(isChecked: Boolean)
}
