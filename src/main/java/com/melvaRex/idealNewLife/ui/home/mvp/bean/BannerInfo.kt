/*
 * Describes one banner entry; link is the only nullable field.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

data class BannerInfo(val image_url: String, val name: String,
                      val link:String?,
                      val id: Int, val ad_position_id: String, val media_type: Int)
