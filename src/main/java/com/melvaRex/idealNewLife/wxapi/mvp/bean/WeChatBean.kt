/*
 * Serializable login result carrying a token and a union id.
 */
package com.melvaRex.idealNewLife.wxapi.mvp.bean

import java.io.Serializable

data class WeChatBean(val token: String,
                      val union_id: String) : Serializable
