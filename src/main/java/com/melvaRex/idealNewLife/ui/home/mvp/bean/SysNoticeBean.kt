package com.melvaRex.idealNewLife.ui.home.mvp.bean

import java.io.Serializable

/**
 *Description: 系统公告
 */

data class SysNoticeBean (
        val id: Int,
        val title: String,
        val type: String,
        val content: String,
        val sendDate: Long,
        val senderId: String,
        val senderName: String,
        val assignId: String,
        val remark: String
) : Serializable
