/*
 * Each item of CommentBean's data list; it holds the comment's fields, a UserInfo and pictures.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo

import java.util.ArrayList

/**
 * pic_list is a java.util.ArrayList of CommentUrl, changeable in place.
 */
data class CommentInfo(
    var id  : Int,
    var status  : Int,
    var content  : String,
    var add_time  : String,
    var nickname  : String,
    var praise_count  : Int,
    var avatar  : String,
    var pic_list  : ArrayList<CommentUrl>,
    var user_info  : UserInfo
)
