/*
 * Reads the current UserInfo and updates the user, both through mineService() with
 * RxTransformers.create() composed on.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import io.reactivex.Observable
import okhttp3.RequestBody

class MineModel {

    fun requesUserInfo(): Observable<BaseBean<UserInfo>> {
        return RetrofitManager.mineService().getUserInfo().compose(RxTransformers.create())
    }

    /**
     * The nickname change is sent to updateUser, so requestBody must match that endpoint's fields,
     * and the payload is a String.
     */
    fun changeNickName(body: RequestBody):Observable<BaseBean<String>>{
        return RetrofitManager.mineService().updateUser(body).compose(RxTransformers.create())
    }
}
