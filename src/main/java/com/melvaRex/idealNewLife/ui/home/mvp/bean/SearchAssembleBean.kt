/*
 * Holds one group-purchase record as plain data, with every field read-only except id.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

/**
 * As a data class, equals and hashCode include id, so reassigning id changes how an existing
 * instance compares.
 */
data class SearchAssembleBean(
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
        val totalAmount: String, //拼团金额
        val state: Int,
        val leagueMemberList: List<String>,
        val endTimeStr: Long,
        val endTime: Long
)
