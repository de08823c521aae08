package com.melvaRex.idealNewLife.ui.goods.mvp.bean

/**
 * Amounts and times stay as Strings here. The fields are var, so changing one alters equals and
 * hashCode, which breaks lookup in hashed collections.
 */
data class huanxunResultBean(
    var	royaltyDetails:List<String>	,//	分割信息
    var	trxStatus:String	,		//交易状态
    var	royaltyAllStatus:String	,//	总分割状态
    var	trxId	:String	,//	IPS 跟踪号
    var	ipsTrxId	:String	,//	IPS 交易流水号
    var	ipsTrxDtTm	:String	,//	IPS 交易时间
    var	payType:String	,//	支付类型
    var	trxCcyCd:String	,//	交易币种
    var	trxDtTm	:String	,//商户交易时间
    var chargeBackAmt:String,//	可退款超时金额
    var	account:String	,//	支付账户
    var	trxAmt	:String	,//	交易金额
    var	refundAmt:String

)
