/*
 * Serializable record of one app release from the version check: numeric version, remark, creation
 * time, status, file name and size.
 */
package com.melvaRex.idealNewLife.ui.main.mvp.bean

import java.io.Serializable

data class AppUpdateInfo(val id: Int,
                         val version: Float,
                         val remark: String,
                         val createTime: String,
                         val updateStatus: Int,
                         val fileName: String,
                         var fileSize: Long) : Serializable
