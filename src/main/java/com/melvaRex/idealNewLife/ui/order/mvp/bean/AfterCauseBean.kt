package com.melvaRex.idealNewLife.ui.order.mvp.bean

import java.io.Serializable

/**
 * describe: 售后原因
 *
 */
data class AfterCauseBean(

        val id: String,
        val name: String,
        val isDelete: String,//是否删除
        val afterStatus: String,//售后类型
        val isOpen: String,//是否开启
        val afterStatusName: String,
        var isShow: Int = 0

) : Serializable
