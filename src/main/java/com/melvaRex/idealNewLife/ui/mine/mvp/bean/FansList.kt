/*
 * One team-member entry of FansBean.teamList, holding identity, register time, team points and
 * grade levels, and Serializable like its parent.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.io.Serializable

data class FansList(
    val userId: String,
    val username: String,
    val register_time: Long,
    val teamPv: String,
    val mobile: String,
    val register_grade: Int,
    val member_grade: Int,
    val directorLevel: Int
) : Serializable
