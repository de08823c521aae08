/*
 * Wraps one NoticeInfo; Java serialization of a Notice succeeds only if NoticeInfo is serializable
 * too.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

import java.io.Serializable

data class Notice(
    val notice: NoticeInfo
) : Serializable
