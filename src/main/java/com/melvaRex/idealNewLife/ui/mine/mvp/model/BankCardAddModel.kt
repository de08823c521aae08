/*
 * Supports adding a bank card. getSysBankList fetches a list of SysBankBean entries with no input,
 * and addBankCard submits the caller's RequestBody to saveBankCard and yields a String payload.
 * Both compose RxTransformers.create() and hold no state.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.SysBankBean
import io.reactivex.Observable
import okhttp3.RequestBody

class BankCardAddModel {

    fun getSysBankList(): Observable<BaseBean<List<SysBankBean>>> {
        return RetrofitManager.mineService().getSysBankList().compose(RxTransformers.create())
    }

    fun  addBankCard(requestBody: RequestBody):Observable<BaseBean<String>>{
        return RetrofitManager.mineService().saveBankCard(requestBody).compose(RxTransformers.create())
    }
}
