/*
 * Holds one withdrawal record: amounts arrive as Strings, addTime as a Long and status as an Int
 * code.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

data class WithdrawInfoBean(
    val addTime: Long,
    val amount: String,
    val bankId: String,
    val cashReqId: String,
    val serviceCharge: String,
    val shenpiTime: String,
    val status: Int,
    val userId: String,
    val zhiChuBonus: String
)
