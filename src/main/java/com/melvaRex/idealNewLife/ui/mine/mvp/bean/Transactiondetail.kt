/*
 * Holds one transaction record with mutable fields; money stays a String, while type is an Int
 * paired with its typeName. TransactiondetailBean keeps these in its list.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

data class Transactiondetail(
        var id: Int,
        var orderId: String,
        var createdAt: String,
        var updated_at: String,
        var created_by: String,
        var userId: Int,
        var money: String,
        var time: String,
        var info: String,
        var type: Int,
        var typeName: String,
        var flow: Int,
        var deriveUserId: String,
        var update_by: String)
