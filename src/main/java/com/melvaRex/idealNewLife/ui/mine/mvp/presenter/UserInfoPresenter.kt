/*
 * Runs the settings screen's requests. Loading user info and unbinding WeChat go through the
 * shared request helper, while changing the avatar takes two calls in a row. updateAvatarAction
 * uploads the files as multipart, and only its success path calls updateUser, which saves the
 * returned address as the avatar in a JSON body.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.UserProfilePresenter
import com.melvaRex.idealNewLife.mvp.view2.UserProfileView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.UserInfoModel
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import okhttp3.RequestBody
import java.io.File

/**
 * 设置: the user's information, the avatar (uploaded, then saved on the user) and unbinding WeChat.
 */
class UserInfoPresenter : BasePresenter<UserProfileView>(), UserProfilePresenter {

    private val model by lazy { UserInfoModel() }

    fun retryLoad() = request(model.requesUserInfo(), UserProfileView::showFailure) { showUserInfo(it.data!!) }

    fun ubindWXAction(body: RequestBody) = request(model.cancelBindWX(body), UserProfileView::showFailure) { showLogout() }

    /**
     * Uploads the picture, then saves its address as the user's avatar.
     */
    fun updateAvatarAction(files: List<File>) {
        checkViewAttached()
        val disposable = model.upMemberImg(RequestBodyUtils.toMultipartBody(files))
            .subscribe({ bean ->
                view?.run {
                    // An errno other than 0, or a null or empty address list, stops here with the
                    // server's message and code.
                    if (bean.errno != 0 || bean.data.isNullOrEmpty()) {
                        showFailure(bean.errmsg, bean.errno)
                        return@run
                    }
                    // Only the first returned address is used, e.g. data [a.jpg, b.jpg] saves
                    // a.jpg.
                    updateUser(hashMapOf<String, Any>("avatar" to bean.data!![0]))
                }
            }, { e ->
                view?.showFailure(ExceptionHandler.map(e), ExceptionHandler.code)
            })
        addDisposable(disposable)
    }

    /**
     * Reached only from the upload's success callback, so it does not call checkViewAttached
     * itself.
     */
    private fun updateUser(params: HashMap<String, Any>) {
        val disposable = model.changeNickName(RequestBodyUtils.toJsonBody(params))
            .subscribe({ bean ->
                view?.run {
                    if (bean.errno != 0) {
                        showFailure(bean.errmsg, bean.errno)
                        return@run
                    }
                    // Null data is shown as an empty message.
                    showMessage(bean.data ?: "")
                }
            }, { e ->
                view?.showFailure(ExceptionHandler.map(e), ExceptionHandler.code)
            })
        addDisposable(disposable)
    }

    fun destroy() {
        detachView()
    }
}
