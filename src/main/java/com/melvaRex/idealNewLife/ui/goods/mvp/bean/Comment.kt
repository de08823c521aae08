/*
 * Wraps one CommentData with its count and paging counters.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

data class Comment(
    var count: Int,
    var numsPerPage: Int,
    var totalPages: Int,
    var currentPage: Int,
    var data:CommentData
)
