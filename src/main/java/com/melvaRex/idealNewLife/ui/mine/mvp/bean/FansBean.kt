package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.io.Serializable

/**
 *  描述：粉丝数据
 */
data class FansBean(
    val recommendedNum: String,  //推荐人数
    val recPv: String, //I：消费积分 (推荐人消费积分)
    val teamPv: String,  //II：团队消费积分
    val teamList: List<FansList>
) : Serializable
