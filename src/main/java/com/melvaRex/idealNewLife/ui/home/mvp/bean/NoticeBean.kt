package com.melvaRex.idealNewLife.ui.home.mvp.bean

import java.io.Serializable

/**
 *公告bean
 *
 */
data class NoticeBean(
        val sendDate: Long,
        var isRead:Int,
        val id: Int,
        val title: String,
        val content: String) : Serializable
