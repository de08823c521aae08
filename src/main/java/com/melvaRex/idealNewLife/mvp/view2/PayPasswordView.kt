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
     * Password loading has its own show and hide pair.
     */
    fun showPasswordLoading()
    fun hidePasswordLoading()
}
