/*
 * Holds one record as an immutable value; every field is a String except flow, which is an Int.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.io.Serializable

/**
 * Serializable lets instances be written with Java object serialization.
 */
data class IntegralList(
    val id: String,
    val orderId: String,
    val createdAt: String,
    val updated_at: String,
    val created_by: String,
    val userId: String,
    val money: String,
    val time: String,
    val info: String,
    val coinType: String,
    val type: String,
    val typeName: String,
    val flow: Int,
    val deriveUserId: String,
    val update_by: String
) : Serializable
