/*
 * Reads and submits real-name certification. getCertification calls getRealNameInfo with no input,
 * and setCertification sends the caller's RequestBody to submitRealName. Both yield a
 * Certification inside BaseBean and compose RxTransformers.create() onto the service Observable.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.Certification
import io.reactivex.Observable
import okhttp3.RequestBody

class CertificationModel {

    fun getCertification(): Observable<BaseBean<Certification>> {
        return RetrofitManager.mineService().getRealNameInfo().compose(RxTransformers.create())
    }

    fun setCertification(body: RequestBody): Observable<BaseBean<Certification>> {
        return RetrofitManager.mineService().submitRealName(body).compose(RxTransformers.create())
    }

}
