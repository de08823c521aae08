/*
 * Handles the pay password. requestCode sends a message code to the user, setPayPassword sends a
 * change and checkPayPassword sends a check. The last two take the caller's RequestBody and yield
 * BaseBean<Any>.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import io.reactivex.Observable
import okhttp3.RequestBody

class PayPasswordModel {

    /**
     * Sends no body, and the call is sendMsgCodeToUser.
     */
    fun requestCode(): Observable<BaseBean<Unit>> {
        return RetrofitManager.mineService().sendMsgCodeToUser().compose(RxTransformers.create())
    }

    fun setPayPassword(pwd: RequestBody): Observable<BaseBean<Any>> {
        return RetrofitManager.mineService().changePayPassword(pwd).compose(RxTransformers.create())
    }

    fun checkPayPassword(body : RequestBody) :Observable<BaseBean<Any>>{
        return  RetrofitManager.mineService().checkPayPassword(body).compose(RxTransformers.create())
    }
}
