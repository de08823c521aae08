/*
 * Loads the detail of one notice for the notice detail screen. The caller builds the request body,
 * and the model's response is unwrapped and shown through NoticeDetailView. The view must be
 * attached, and loading is shown and hidden around the request. Errors from the server or the
 * stream go to showError, and the subscription is registered with addDisposable.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.NoticeDetailPresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.NoticeDetailView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.home.mvp.model.NoticeInfoModel
import okhttp3.RequestBody

/**
 *  desc   : 消息详情的P层
 */
class NoticeInfoPresenter : BasePresenter<NoticeDetailView>(), NoticeDetailPresenter {

    private val model: NoticeInfoModel by lazy { NoticeInfoModel() }

    override fun loadNoticeInfo(requestBody: RequestBody) {

        checkViewAttached()
        view?.showLoading()
        val disposable = model.getNoticeInfo(requestBody)
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errno != 0) {
                            showError(it.errmsg, it.errno)
                        } else {
                            // The notice sits two levels deep, under data.data. The outer data is
                            // asserted non-null, and the inner data is read without a check.
                            showNoticeInfo(it.data!!.data.notice)
                        }
                    }
                }, {
                    view?.apply {
                        hideLoading()
                        showError(ExceptionHandler.map(it), ExceptionHandler.code)
                    }
                })
        addDisposable(disposable)

    }
}
