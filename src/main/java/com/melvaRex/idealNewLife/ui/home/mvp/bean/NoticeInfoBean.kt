/*
 * Wraps one Notice as data; serializing it also needs Notice to be serializable.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.bean

import java.io.Serializable

data class NoticeInfoBean(
       val data: Notice) : Serializable
