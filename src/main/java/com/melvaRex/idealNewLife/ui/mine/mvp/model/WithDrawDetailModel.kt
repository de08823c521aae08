/*
 * Fetches the withdrawal detail list from mineService.getExchangeList, composed with
 * RxTransformers.create(); the Observable is returned unsubscribed and carries a list of
 * WithdrawInfoBean.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.WithdrawInfoBean
import io.reactivex.Observable

/**
 * 提现明细
 */

class WithDrawDetailModel {

    fun getWithDrawDetail(): Observable<BaseBean<List<WithdrawInfoBean>>> {
        return RetrofitManager.mineService()
                .getExchangeList()
                .compose(RxTransformers.create())
    }
}
