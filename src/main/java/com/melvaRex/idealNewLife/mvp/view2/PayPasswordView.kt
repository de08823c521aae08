package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView

/**
 * Describe:支付密码
 *
 *  接口
 */
interface PayPasswordView : BaseView {
    fun showMessage(messge: String)
    fun showFailure(message: String, code: Int)
    /**
     * Setting the password and verifying it each have their own success callback.
     */
    fun onSetPasswordSuccess()
    fun onVerifySuccess()
}
