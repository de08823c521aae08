/*
 * Holds what a withdrawal screen needs: the account status code, the bound bank card, the balance,
 * the fee-free quota, the amount limits and the fee rate, with generated equality and copy.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.math.BigDecimal

/**
 * Only userBankName may be null, and amounts mix BigDecimal, Int and String, so comparing them
 * needs conversion first.
 */
data class WithdrawDepositBean(
                             /*1.非会员用户,2.非实名用户,3.已绑定银行卡,4.未绑定银行卡可提现里面绑定银行卡号*/
                             var code: Int,
                             var userBankId: String,//银行卡id
                             var userBankName: String?,//银行卡名称
                             var banlance: BigDecimal,//账户余额
                             var cashFreeQuota: BigDecimal,//手续费免费额度
                             var minMoney: Int,//最小提现额度
                             var remake: String,//备注
                             var maxMoney: Int,//最大额度
                             val bankCode: String,
                             val mobile: String,
                             val bankUserName: String,
                             val serviceCharge: String//"手续费百分比%(数值，2位小数)"
)
