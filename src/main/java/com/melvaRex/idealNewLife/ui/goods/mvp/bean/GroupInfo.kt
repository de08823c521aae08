/*
 * Holds one group's details as immutable values, with equals, hashCode, copy and toString
 * generated by the data class.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

import java.io.Serializable

/**
 * Java serialization works here because every property is a String, Int or Long.
 */
data class GroupInfo(
        val groupId: String,
        val groupTypeId: String,
        val participateGroupNumber: Int,
        val regimentalCommander: String,
        val productNumber: String,
        val openGroupTime: Long,
        val deputyRegimentalCommander: String,
        val leagueMember1: String,
        val leagueMember2: String,
        val leagueMember3: String
):Serializable
