/*
 * Holds one page of Transactiondetail records plus the paging counters totalCount, pageSize,
 * totalPage and currPage.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

data class TransactiondetailBean(
        var totalCount: Int,
        var pageSize: Int,
        var totalPage: Int,
        var currPage: Int,
        var list: List<Transactiondetail>)
