/*
 * Immutable, serializable record of one notice, including its type, send time, sender id and
 * sender name.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

import java.io.Serializable

data class NoticeInfo(
        val id: String,
        val title: String,
        val type: String,
        val content: String,
        val sendDate: Long,
        val senderId: String,
        val senderName: String) : Serializable
