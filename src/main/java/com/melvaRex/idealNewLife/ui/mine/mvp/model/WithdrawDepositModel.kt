/*
 * Holds the withdrawal requests: bank card lookup, an exchange pre-check, the exchange itself and
 * the pay password status. Every method composes a mineService Observable with
 * RxTransformers.create() and returns it for the caller to subscribe to.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BankCardInfoBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.PasswordBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.WithdrawDepositBean
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * 提现
 */

class WithdrawDepositModel {
    fun getBankCarkInfoById(requestBody: RequestBody): Observable<BaseBean<BankCardInfoBean>> {
        return RetrofitManager.mineService()
                .getBankCardInfo(requestBody)
                .compose(RxTransformers.create())
    }

    fun checkExchange(): Observable<BaseBean<WithdrawDepositBean>> {
        return RetrofitManager.mineService()
                .checkExchange()
                .compose(RxTransformers.create())
    }

    fun exchange(requestBody: RequestBody): Observable<BaseBean<String>> {
        return RetrofitManager.mineService()
                .exchangeWallet(requestBody)
                .compose(RxTransformers.create())
    }

    /**
     * Calls the same hasPayPassword endpoint as TransferModel.getPasswordStatus, so both screens
     * read the pay password status in the same way.
     */
    fun getPasswordStatus(): Observable<BaseBean<PasswordBean>> {
        return RetrofitManager.mineService()
                .hasPayPassword()
                .compose(RxTransformers.create())
    }
}
