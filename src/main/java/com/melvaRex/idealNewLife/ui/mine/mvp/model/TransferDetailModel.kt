/*
 * Fetches transfer details: the caller's RequestBody goes to mineService().getTransferDetails, and
 * RxTransformers.create() is composed onto the returned Observable of
 * BaseBean<TransferDetailBean>.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TransferDetailBean
import io.reactivex.Observable
import okhttp3.RequestBody

class TransferDetailModel {

    fun getTransferDetail(requestBody: RequestBody): Observable<BaseBean<TransferDetailBean>> {
        return RetrofitManager.mineService().getTransferDetails(requestBody).compose(RxTransformers.create())
    }
}
