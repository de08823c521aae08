/*
 * Wraps a single string value, orderSn, in a data class.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.bean

data class SubmitBean(var orderSn: String)
