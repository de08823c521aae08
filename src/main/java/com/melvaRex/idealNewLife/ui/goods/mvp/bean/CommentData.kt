/*
 * A mutable data class of four strings plus an integer praise_count.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

data class CommentData(
    var add_time: String,
    var avatar: String,
    var content: String,
    var nickname: String,
    var praise_count: Int
)
