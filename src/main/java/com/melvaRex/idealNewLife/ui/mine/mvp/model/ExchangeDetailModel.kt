package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.ExchangeDetailBean
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * The method name says remittance while the bean is ExchangeDetailBean; the API method is
 * getExchangeDetails.
 */
class ExchangeDetailModel {

    fun getRemittanceList(requestBody: RequestBody): Observable<BaseBean<ExchangeDetailBean>> {
        return RetrofitManager.mineService().getExchangeDetails(requestBody).compose(RxTransformers.create())
    }

}
