/*
 * Drives two system-notice screens over SysNoticeModel: a paged list of notices and the detail of
 * a single notice selected by a request body. The list path keeps a page cursor with 20 items per
 * page. A numbered call resets the cursor, a null call reuses it, and only a successful response
 * moves it forward. The detail path keeps no state. Both paths show loading first and hide it on
 * every response or failure that finds a view attached. Both report server errors with errmsg and
 * network failures through ExceptionHandler.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.SysNoticeListPresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.SysNoticeView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.home.mvp.model.SysNoticeModel
import okhttp3.RequestBody

class SysNoticePresenter : BasePresenter<SysNoticeView>(), SysNoticeListPresenter {
    private val model: SysNoticeModel by lazy { SysNoticeModel() }
    private var page = 1

    override fun loadNotices(pageNum: Int?) {
        checkViewAttached()
        // Example: loadNotices(1) returning 20 items leaves page at 2; a following
        // loadNotices(null) that returns 5 items triggers showNoMoreData and leaves page at 3.
        page = pageNum ?: page
        view?.showLoading()
        val disposable = model.getSysNotice(page, 20)
                .subscribe({ bean ->
                    view?.let { view ->
                        if (bean.code != 0) {
                            // On a failed response, page 1 gets a full error and later pages get a
                            // refresh error, and page does not move forward.
                            if (page == 1)
                                view.showError(bean.errmsg, errno = bean.code)
                            else view.showRefreshError(bean.errmsg, bean.code)
                        } else {
                            if (page == 1) {
                                if (!bean.data!!.isEmpty()) {
                                    view
                                            .showMoreNotices(bean.data)
                                } else view
                                        .showEmptyView()
                            } else {
                                view
                                        .showNoticeList(bean.data!!)
                            }
                            // a page shorter than the page size means nothing more to load
                            if (bean.data!!.size < 20)
                                view
                                        .showNoMoreData()
                            page++
                        }
                        view
                                .hideLoading()
                    }
                }, { throwable ->
                    view?.let {
                        it
                                .hideLoading()
                        it.showError(ExceptionHandler.map(throwable), ExceptionHandler.code)
                    }
                })
        addDisposable(disposable)
    }

    /**
     * Fetches one notice's details using the same loading and disposable handling as the list
     * call, but never reads or changes the page cursor.
     */
    override fun loadSysNoticeInfo(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.getSysNoticeInfo(requestBody)
                .subscribe({ bean ->
                    view?.let { view ->
                        view
                                .hideLoading()
                        if (bean.errno != 0) {
                            view
                                    .showError(bean.errmsg, errno = bean.errno)
                        } else {
                            view
                                    .showNotice(bean.data!!)
                        }
                    }
                }, { throwable ->
                    view?.let {
                        it
                                .hideLoading()
                        it.showError(ExceptionHandler.map(throwable), ExceptionHandler.code)
                    }
                })
        addDisposable(disposable)
    }
}
