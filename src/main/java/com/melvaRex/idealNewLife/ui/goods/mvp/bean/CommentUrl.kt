/*
 * Wraps a single pic_url string; CommentInfo's pic_list holds these.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

data class CommentUrl(
    var pic_url: String
)
