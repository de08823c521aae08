/*
 * Loads notices from NoticeModel in pages of 20 and sends each result to NoticeListView. The page
 * field is the shared cursor. A call with a number resets it, a null call reuses it, and only a
 * successful response moves it forward, so a failed page can be requested again with null. Server
 * errors and results for page 1 go to the full-screen view methods. Later pages go to the
 * refresh-error and append methods.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.NoticeListPresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.NoticeListView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.home.mvp.model.NoticeModel

class NoticePresenter : BasePresenter<NoticeListView>(), NoticeListPresenter {

    private val model: NoticeModel by lazy { NoticeModel() }
    private var page = 1

    override fun loadNotices(pageNum: Int?) {
        checkViewAttached()
        // Example: after loadNotices(1) returns 20 items, page is 2, so a following
        // loadNotices(null) fetches page 2.
        page = pageNum ?: page
        view?.showLoading()
        val disposable = model.getNotice(page, 20)
                .subscribe({ bean ->
                    view?.let { view ->
                        if (bean.errno != 0) {
                            if (page == 1)
                               view.showError(bean.errmsg, errno = bean.errno)
                            else view.showRefreshError(bean.errmsg,bean.errno)
                        } else {
                            if (page == 1) {
                                if (!bean.data!!.isEmpty()) view.showNoticeList(bean.data)
                               else{
                                    view.showEmptyList()
                                }
                            }
                            else {
                                view.showMoreNotices(bean.data!!)
                            }
                            // a page shorter than the page size means nothing more to load
                            if (bean.data.size< 20)
                                view.showNoMoreData()
                            page++
                        }
                        view.hideLoading()
                    }
                }, { throwable ->
                    view?.let {
                        it.hideLoading()
                        // Kotlin evaluates arguments left to right, so map runs before code is
                        // read.
                        it.showError(ExceptionHandler.map(throwable),ExceptionHandler.code)
                    }
                })
        addDisposable(disposable)
    }
}
