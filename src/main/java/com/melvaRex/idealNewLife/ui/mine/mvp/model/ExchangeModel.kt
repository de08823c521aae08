/*
 * Backs an exchange flow through mineService() with three calls: coin info for a request, a
 * multipart file upload that returns a list of strings, and a remittance log submission. Each
 * method keeps no state and applies RxTransformers.create().
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.ExchangeBean
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ExchangeModel {

    fun getCoinInfo(requestBody: RequestBody): Observable<BaseBean<ExchangeBean>> {
        return RetrofitManager.mineService().getExchangeCoinInfo(requestBody).compose(RxTransformers.create())
    }

    /**
     * Despite its name, this uploads multipartBody through uploadFiles rather than reading an
     * image.
     */
    fun getMemberImg(multipartBody: MultipartBody): Observable<BaseBean<List<String>>> {
        return RetrofitManager.mineService().uploadFiles(multipartBody).compose(RxTransformers.create())
    }

    fun submitRemittance(requestBody: RequestBody): Observable<BaseBean<Unit>> {
        return RetrofitManager.mineService().addRemittanceLog(requestBody).compose(RxTransformers.create())
    }
}
