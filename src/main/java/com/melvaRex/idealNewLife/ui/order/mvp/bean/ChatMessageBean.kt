/*
 * Holds one chat message linked to an after-sale record through aftersaleId.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.bean

data class ChatMessageBean (
    val id: String,
    val aftersaleId: String,
    val createUserName: String,
    var content: String,
    var handlerType: Int,
    var createUserId: Int,
    var createTime: Long,
    var status: Int
)
