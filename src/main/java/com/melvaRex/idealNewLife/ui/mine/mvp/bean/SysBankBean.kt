/*
 * All four fields are vars that feed equals and hashCode, so reassigning one changes the hash.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

data class SysBankBean(
    var id:Int,
    var bankName:String,
    var addTime:Long,
    var isDelet:String
)
