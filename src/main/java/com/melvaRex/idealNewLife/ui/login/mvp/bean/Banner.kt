/*
 * One start-up banner record; a plain class, so two instances compare equal only by reference.
 */
package com.melvaRex.idealNewLife.ui.login.mvp.bean

class Banner(val id: Int, val username: String, val ad_position_id: String, val media_type: Int
             , val name: String, val link: String, val image_url: String, val content: String
             , val end_time: String, val enabled: String, val startTime: Long, val sortOrder: String)
