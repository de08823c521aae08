/*
 * Loads the user's information and changes the nickname through MineModel. requestUserInfo
 * subscribes by hand, while updateUserInfo goes through BasePresenter.request. Both report server
 * and network failures with showFailure.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.MineView
import com.melvaRex.idealNewLife.mvp.view2.MinePresenterContract
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.MineModel
import okhttp3.RequestBody

/**
 * 我的: loads the user's information and changes the nickname.
 */
class MinePresenter : BasePresenter<MineView>(), MinePresenterContract {

    private val model by lazy { MineModel() }

    fun requestUserInfo() {
        checkViewAttached()
        val disposable = model.requesUserInfo()
            .subscribe({ bean ->
                view?.run {
                    // A non-zero errno is a server-side failure: its message and code go to
                    // showFailure, and showUserInfo is skipped.
                    if (bean.errno != 0) {
                        showFailure(bean.errmsg, bean.errno)
                        return@run
                    }
                    showUserInfo(bean.data!!)
                }
            }, { e ->
                view?.showFailure(ExceptionHandler.map(e), ExceptionHandler.code)
            })
        addDisposable(disposable)
    }

    /**
     * A null data string is shown as an empty message.
     */
    fun updateUserInfo(body: RequestBody) = request(model.changeNickName(body), MineView::showFailure) { showMessage(it.data ?: "") }
}
