/*
 * Feeds the assemble detail and the current user's info to AssembleDetailView. It keeps two lazily
 * built models: AssembleDetailModel for the detail and MineModel for user info. The two requests
 * are independent of each other, so they may be in flight at the same time. Both send a non-zero
 * errno to showError, pass thrown failures through ExceptionHandler and register their
 * subscription with addDisposable.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.AssembleDetailContract
import com.melvaRex.idealNewLife.mvp.view2.AssembleDetailView
import com.melvaRex.idealNewLife.ui.login.mvp.bean.UserInfo
import com.melvaRex.idealNewLife.ui.mine.mvp.model.AssembleDetailModel
import com.melvaRex.idealNewLife.ui.mine.mvp.model.MineModel
import okhttp3.RequestBody

class AssembleDetailPresenter : BasePresenter<AssembleDetailView>(), AssembleDetailContract {

    private val model by lazy { AssembleDetailModel() }
    private val mineModel by lazy { MineModel() }

    fun loadAssembleDetail(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.getAssembleDetail(requestBody).subscribe({ res ->
            view?.hideLoading()
            if (res.errno != 0) {
                view?.showError(res.errmsg, res.errno)
            } else {
                // data is passed on as is, without the non-null assertion used for user info, so
                // the view must accept whatever the reply holds.
                view?.showAssembleDetail(res.data)
            }
        }, { t ->
            view?.hideLoading()
            view?.showError(com.melvaRex.idealNewLife.net.exception.ExceptionHandler.map(t),
                com.melvaRex.idealNewLife.net.exception.ExceptionHandler.code)
        })
        addDisposable(disposable)
    }

    fun requestUserInfo() {
        checkViewAttached()
        // No showLoading call precedes this request, yet both callbacks call hideLoading, which
        // can also hide an indicator raised by a pending loadAssembleDetail.
        val disposable = mineModel.requesUserInfo().subscribe({ userInfoBaseBean: BaseBean<UserInfo> ->
            view?.hideLoading()
            if (userInfoBaseBean.errno != 0) {
                view?.showError(userInfoBaseBean.errmsg, userInfoBaseBean.errno)
            } else {
                view?.showUserInfo(userInfoBaseBean.data!!)
            }
        }) { t ->
            view?.hideLoading()
            view?.showError(com.melvaRex.idealNewLife.net.exception.ExceptionHandler.map(t),
                com.melvaRex.idealNewLife.net.exception.ExceptionHandler.code)
        }
        addDisposable(disposable)
    }

}
