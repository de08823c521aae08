/*
 * Gathers the calls a remittance screen makes on mineService(): fetching WeChat info, submitting a
 * remittance log, uploading member images as multipart and saving a message. Each method returns
 * the service Observable with RxTransformers.create() applied and keeps no state.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.WeChatInfoBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.WithdrawDepositBean
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody

class RemittanceModel {

    fun getWeChatInfo(): Observable<BaseBean<WeChatInfoBean>> {
        return RetrofitManager.mineService().getWeChatInfo().compose(RxTransformers.create())
    }

    /**
     * The endpoint is submitRemittanceLog, distinct from the addRemittanceLog used by
     * ExchangeModel, and the result is a WithdrawDepositBean.
     */
    fun addRemittanceLog(requestBody: RequestBody): Observable<BaseBean<WithdrawDepositBean>> {
        return RetrofitManager.mineService().submitRemittanceLog(requestBody).compose(RxTransformers.create())
    }

    fun upMemberImg(multipartBody: MultipartBody): Observable<BaseBean<List<String>>> {
        return RetrofitManager.mineService().uploadMemberImage(multipartBody).compose(RxTransformers.create())
    }

    /**
     * Sends requestBody to saveMessage, and the payload is a String.
     */
    fun onLineMsg(requestBody: RequestBody): Observable<BaseBean<String>> {
        return RetrofitManager.mineService().saveMessage(requestBody).compose(RxTransformers.create())
    }
}
