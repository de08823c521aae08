/*
 * Holds three mutable String fields, and data-class equality compares all three.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

data class PayInfoBean(
    var totalPrice: String,
    var orderSn: String,
    var orderId: String

)
