/*
 * Builds the network calls behind the balance transfer screen: reading the transferable amount,
 * checking whether a pay password exists, looking up a member by phone, verifying the pay password
 * and submitting the transfer. Each method only creates an Observable from a Retrofit service and
 * passes it through RxTransformers.create(). Nothing here subscribes, so the caller starts the
 * request and owns the subscription.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.PasswordBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TransferAmountBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TransferPhoneBean
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * 转让
 */

class TransferModel {
    fun getTransferAmount(): Observable<BaseBean<TransferAmountBean>>{
        return RetrofitManager.mineService()
                .getTransferAmount()
                .compose(RxTransformers.create())
    }

    fun getPasswordStatus(): Observable<BaseBean<PasswordBean>>{
        return RetrofitManager.mineService()
                .hasPayPassword()
                .compose(RxTransformers.create())
    }

    fun getTransferPhone(requestBody: RequestBody): Observable<BaseBean<TransferPhoneBean>>{
        return RetrofitManager.mineService()
                .queryMemberByPhone(requestBody)
                .compose(RxTransformers.create())
    }

    /**
     * Unlike the other methods here, this goes through goodsService rather than mineService, and a
     * success carries no payload beyond the BaseBean status.
     */
    fun payPasswordCheck(requestBody: RequestBody): Observable<BaseBean<Unit>>{
        return RetrofitManager.goodsService()
                .checkPayPassword(requestBody)
                .compose(RxTransformers.create())
    }

    fun requestTransfer(requestBody: RequestBody): Observable<BaseBean<String>>{
        return RetrofitManager.mineService()
                .transferBalance(requestBody)
                .compose(RxTransformers.create())
    }
}
