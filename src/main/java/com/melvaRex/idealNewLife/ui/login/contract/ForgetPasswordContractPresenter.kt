package com.melvaRex.idealNewLife.ui.login.contract

import com.melvaRex.idealNewLife.base.BasePresenter2
import okhttp3.RequestBody

/**
 * The password reset requests, bound to ForgetPasswordView.
 */
interface ForgetPasswordContractPresenter : BasePresenter2<ForgetPasswordView> {
    fun requestCode(body: RequestBody)
    fun resetPassword(body: RequestBody)

}
