/*
 * Holds one bank card's details as a data class.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

/**
 * Every property except mobile is a var and can be reassigned in place, and isDelet is kept as a
 * String.
 */
data class BankCardInfoBean(
        var id: Int,
        var bankName: String, // 银行
        var bankCode: String,//银行卡号
        var userId: Int,
        var addTime: Long,
        var bankId: Int,
        var branchBankName: String,//开户行
        var bankUserName: String,//银行卡户主
        var userBankName: String, //持卡人
        var isDelet: String,
        val mobile: String

)
