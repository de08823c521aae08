/*
 * Holds one remittance log record as a mutable data class, with every property required at
 * construction.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

data class RemittanceLogBean(
        var id: Int,
        var createdBy: String,
        var createdOn: Long,
        var userid: String,
        var content: String,
        var imgsurl: String,
        var status: Int,
        var amount: String)
