/*
 * Holds one log entry of an after-sale record, linked to it by aftersaleId, and is Serializable so
 * entries can be written with Java serialization.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.bean

import java.io.Serializable

data class AfterSaleLogs(
       val id: String,
       val aftersaleId: String,
       val content: String,
       val createUserId: String,
       val createUserName: String,
       val createTime: Long,
       val handlerType: String,
       val status: String
) : Serializable
