/*
 * Describes one group with its member lists, payment and needed counts, Long time values and Int
 * status codes.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

/**
 * leagueMemberList and leagueMemberStr are separate fields that nothing here keeps in step; only
 * id is a var.
 */
data class AssembleBean(
    var id: String,
    val groupTypeId: String,
    val regimentalCommander: String,
    val leagueMemberStr: String,
    val openGroupTime: Long,
    val participateGroupNumber: Int,
    val havePayNumber: Int,
    val needGroupNumber: Int,
    val status: Int,
    val winner: String,
    val createTime: Long,
    val updateTime: Long,
    val totalAmount: String,
    val state: Int,
    val leagueMemberList: List<String>,
    val endTimeStr: Long,
    val endTime: Long,
    val type: Int
)
