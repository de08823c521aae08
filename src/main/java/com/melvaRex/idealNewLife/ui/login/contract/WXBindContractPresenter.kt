package com.melvaRex.idealNewLife.ui.login.contract

import com.melvaRex.idealNewLife.base.BasePresenterContract
import okhttp3.RequestBody

/**
 * The WeChat binding requests, typed to WXBindView so only WeChat binding callbacks are reachable.
 */
interface WXBindContractPresenter : BasePresenterContract<WXBindView> {
    /**
     * Callers that pass named arguments must use Code and RegisterInfo exactly as declared.
     */
    fun sendCode(Code: RequestBody)
    fun checkBind(requestBody: RequestBody)
    fun register(RegisterInfo: RequestBody)
    fun bindWeChat(requestBody: RequestBody)

}
