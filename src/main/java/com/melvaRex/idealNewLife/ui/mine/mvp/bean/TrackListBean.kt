/*
 * Describes one tracked goods entry with read-only fields, pairing a user_id with a goods_id,
 * categoryId, name and picture URL.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.io.Serializable

data class TrackListBean(
        val id : String,
        val user_id :String,
        val goods_id :Int,
        val add_time : String,
        val name : String,
        val primary_pic_url : String,
        val categoryId : Int
): Serializable
