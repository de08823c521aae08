/*
 * Serves a balance screen with two calls on mineService(): one for the current UserInfo and one
 * for balance details chosen by the caller's RequestBody. Neither call holds state, and both
 * compose RxTransformers.create() onto the service Observable.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BalanceDetailBean
import io.reactivex.Observable
import okhttp3.RequestBody

class BalanceModel {

    fun requestUserInfo(): Observable<BaseBean<UserInfo>> {
        // The API method is getUserInfo; this wrapper's own name differs from the one
        // in MineModel.
        return RetrofitManager.mineService().getUserInfo().compose(RxTransformers.create())
    }

    /**
     * Maps to getBalanceDetails, and what is queried is set entirely by requestBody.
     */
    fun getBalanceList(requestBody: RequestBody): Observable<BaseBean<BalanceDetailBean>> {
        return RetrofitManager.mineService().getBalanceDetails(requestBody).compose(RxTransformers.create())
    }
}
