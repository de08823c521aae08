/*
 * Describes one transfer record, where every property is a non-null String except flow, which is
 * an Int.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.io.Serializable

/**
 * Property names mix camelCase and snake_case, for example createdAt beside updated_at, so any
 * name-based mapping must use both spellings exactly as written.
 */
data class TransferList(
        val changeTime: String,
        val coinType: String,
        val createdAt: String,
        val created_by: String,
        val deriveUserId: String,
        val flow: Int,
        val id: String,
        val info: String,
        val money: String,
        val orderId: String,
        val status: String,
        val time: String,
        val type: String,
        val typeName: String,
        val update_by: String,
        val updated_at: String,
        val userGrade: String,
        val userId: String
): Serializable
