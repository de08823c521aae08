package com.melvaRex.idealNewLife.ui.login.contract

import com.melvaRex.idealNewLife.base.BasePresenterContract
import okhttp3.RequestBody

/**
 * The password reset requests, bound to ForgetPasswordView.
 */
interface ForgetPasswordContractPresenter : BasePresenterContract<ForgetPasswordView> {
    /**
     * Both requests take a body built by the caller, so its fields are unchecked here.
     */
    fun requestCode(body: RequestBody)
    fun resetPassword(body: RequestBody)

}
