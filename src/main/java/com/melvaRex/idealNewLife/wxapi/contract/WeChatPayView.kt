/*
 * Callbacks a pay screen receives: either an error message with its code, or success.
 */
package com.melvaRex.idealNewLife.wxapi.contract

import com.melvaRex.idealNewLife.base.BaseView

interface WeChatPayView : BaseView {

    fun showError(message: String, code: Int)

    fun onPaySuccess()
}
