/*
 * Lists the user's bank cards and removes one. Each call returns the mineService() Observable with
 * RxTransformers.create() composed on.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BankCardInfoBean
import io.reactivex.Observable
import okhttp3.RequestBody

class BankCardModel {

    fun getBankCard(): Observable<BaseBean<List<BankCardInfoBean>>> {
        return RetrofitManager.mineService().getBankCards().compose(RxTransformers.create())
    }

    /**
     * Deleting goes through updateBankCardStatus, so requestBody must carry what that status
     * change needs, and the payload is Unit.
     */
    fun deleteBankCard(requestBody: RequestBody): Observable<BaseBean<Unit>> {
        return RetrofitManager.mineService().updateBankCardStatus(requestBody).compose(RxTransformers.create())
    }

}
