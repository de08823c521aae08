/*
 * Holds a WeChat number and picture URL, and unlike the transfer beans it does not implement
 * Serializable.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

data class WeChatInfoBean(val weChatNo: String, val weChatPicUrl: String)
