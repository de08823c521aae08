/*
 * Wraps the profile requests: loading user info, unbinding WeChat, changing the nickname,
 * uploading a member image and submitting real-name certification. Each method returns a service
 * Observable passed through RxTransformers.create() and leaves subscribing to the caller.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.Certification
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserInfoModel {

    /*获取用户信息*/
    fun requesUserInfo(): Observable<BaseBean<UserInfo>> {
        return RetrofitManager.mineService()
                .getUserInfo()
                .compose(RxTransformers.create())
    }

    /**
     * Goes through loginService rather than mineService, and the request body is built entirely by
     * the caller.
     */
    fun cancelBindWX(requestBody: RequestBody): Observable<BaseBean<String>> {
        return RetrofitManager.loginService()
                .unbindWeChat(requestBody)
                .compose(RxTransformers.create())
    }

    fun changeNickName(body: RequestBody): Observable<BaseBean<String>> {
        return RetrofitManager.mineService()
                .updateUser(body)
                .compose(RxTransformers.create())
    }

    /**
     * Takes a multipart body, so the caller must assemble the file parts; the reply data is a list
     * of strings.
     */
    fun upMemberImg(multipartBody: MultipartBody): Observable<BaseBean<List<String>>> {
        return RetrofitManager.mineService()
                .uploadMemberImage(multipartBody)
                .compose(RxTransformers.create())
    }

    fun setCertification(body: RequestBody): Observable<BaseBean<Certification>> {
        return RetrofitManager.mineService()
                .submitRealName(body)
                .compose(RxTransformers.create())
    }
}
