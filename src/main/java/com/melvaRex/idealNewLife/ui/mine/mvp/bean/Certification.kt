package com.melvaRex.idealNewLife.ui.mine.mvp.bean

/**
 * Fields are mutable, so equals and hashCode change with them; mutating a stored instance breaks
 * hashed lookups.
 */
data class Certification(
        var id: String,  //ID
        var userId: String,  //用户ID
        var userName: String, //用户名称
        var userIdNumber: String, //用户身份证
        var addTime: Long, //提交时间
        var status: Int,  //状态
        var imgUrl: String,
        var feedback: String // 反馈信息
)
