package com.melvaRex.idealNewLife.ui.goods.mvp.bean

/**
 * 商品评论
 */
data class CommentBean(
    /**总条数*/
    val count: Int,
    /**每页包含多少条数据*/
    val numsPerPage: Int,
    /**总页数*/
    val totalPages: Int,
    /**当前页码*/
    val currentPage: Int,
    /**当前页数据*/
    val data: MutableList<CommentInfo>
)
