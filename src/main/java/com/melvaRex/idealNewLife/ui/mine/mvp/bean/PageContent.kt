/*
 * Carries the paging counters as Strings alongside one page of BalanceList entries.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

data class PageContent(
    val totalCount: String,
    val pageSize: String,
    val totalPage: String,
    val currPage: String,
    val list: List<BalanceList>
)
