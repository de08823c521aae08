/*
 * Holds one balance record, with money and timestamps kept as strings and flow, status and type as
 * integer codes.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

/**
 * Every one of the sixteen properties is a non-null val, so equals, hashCode and copy cover them
 * all.
 */
data class BalanceList(
        val coinType: String,
        val createdAt: String,
        val created_by: String,
        val deriveUserId: String,
        val flow: Int,
        val id: String,
        val info: String,
        val money: String,
        val rderId: String,
        val status: Int,
        val time: String,
        val type: Int,
        val typeName: String,
        val update_by: String,
        val updated_at: String,
        val userId: String
)
