package com.melvaRex.idealNewLife.ui.login.contract

import com.melvaRex.idealNewLife.base.BasePresenter2
import okhttp3.RequestBody

/**
 * The login screens' requests, typed to LoginView so the presenter can only drive login callbacks.
 */
interface LoginContractPresenter : BasePresenter2<LoginView> {
    fun requestCode(body: RequestBody)
    fun login(body: RequestBody)
    fun register(body: RequestBody)
    fun bindAccount(body: RequestBody)
    fun requestUserInfo()

}
