/*
 * Holds one user's account record: profile, login details, balances, points and team counts.
 * Almost every field is a String, so callers parse numbers themselves. Only cashFreeQuota is
 * reassignable, and it is a BigDecimal. member_grade, register_grade and directorLevel are Ints,
 * and member_account is the only nullable field. Serializable lets the whole record travel through
 * Java serialization.
 */
package com.melvaRex.idealNewLife.ui.login.mvp.bean

import java.io.Serializable
import java.math.BigDecimal

/**
 * Generated equals and hashCode compare every constructor property, cashFreeQuota included.
 * BigDecimal equality also checks scale, so quotas of 1.0 and 1.00 make the records unequal.
 */
data class UserInfo(
    val avatar: String,
    val banlance: String,
    val birthday: String,
    val buyNum:String,
    val childBuyNum:String,
    val chuTuanNum:String,
    val count:String,
    val created_at:String,
    val created_by:String,
    val email: String,
    val exchangeVolsNumber:String,  //用户互助复购积分
    val firstOrder:String, //首次购买产品
    val freezeBanlance: String,
    val gender: String,
    val inCome: String,
    val integration: String,
    val isAuditing: String,
    val isBargain: String,
    val last_login_ip: String,
    val last_login_time:String,
    val member_account: String?,
    var cashFreeQuota:BigDecimal,  //用户剩余免费提现额度
    val member_grade: Int,
    val mobile: String,
    val nickname: String,
    val parentRecommended: String,
    val password: String,
    val payPassword: String,
    val pv: String,
    val realInCome:String,
    val recNum:String,
    val recPv:String,
    val recommendedNum: String,
    val recommended_man: String,
    val register_grade: Int,
    val register_ip: String,
    val register_time: String,
    val shopAccount:String,
    val shortMoney:String,//复购积分
    val spreadCodeUrl:String,//链接
    val status: String,
    val teamLeaderNum:String, //团队领导人数
    val teamPv:String,
    val totalBanlance: String,
    val totalPayConut: String,
    val totalRecPv:String,
    val totalTeamPv:String, //三级推荐总和
    val update_by:String,
    val updated_at: String,
    val upperMan: String,
    val userId: String,
    val user_level_id:String,
    val username: String,
    val weixin_openid: String,
    val directorLevel: Int
):Serializable{


}
