package com.melvaRex.idealNewLife.ui.login.contract

import com.melvaRex.idealNewLife.base.BasePresenterContract
import okhttp3.RequestBody

/**
 * The login screens' requests, typed to LoginView so the presenter can only drive login callbacks.
 */
interface LoginContractPresenter : BasePresenterContract<LoginView> {
    fun requestCode(body: RequestBody)
    fun login(body: RequestBody)
    fun register(body: RequestBody)
    fun bindAccount(body: RequestBody)
    /**
     * Takes no arguments, so which user is fetched cannot come from the caller.
     */
    fun requestUserInfo()

}
