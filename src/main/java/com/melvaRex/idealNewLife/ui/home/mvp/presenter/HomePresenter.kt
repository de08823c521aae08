/*
 * Drives the home screen through five independent loaders. Each fetches one piece (best group
 * products, banner, unread notice count, parent categories or system notices) from one lazily
 * built HomeModel and passes it to HomeView. Every loader checks for an attached view and calls
 * showLoading, then subscribes. On either result it calls hideLoading before showing data or an
 * error, then registers the subscription through addDisposable. The loaders share only the model,
 * and the shown code imposes no order of calls between them. Each call issues its own showLoading
 * and hideLoading pair.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.HomeContractPresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.HomeView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.home.mvp.model.HomeModel

class HomePresenter : BasePresenter<HomeView>(), HomeContractPresenter {
    /**
     * All five loaders share this model, and it is not built until the first load runs.
     */
    private val model: HomeModel by lazy {
        HomeModel()
    }

    //best group products
    override fun loadBestGroupProduct() {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.bestGroupProduct()
                .subscribe({
                    view?.apply {
                        hideLoading()
                        // errno 0 marks success. Any other value goes to showError with the
                        // server's errmsg and errno, and data is not touched.
                        if (it.errno != 0) {
                            showError(it.errmsg, it.errno)
                        } else {
                            showBestGroupProducts(it.data!!)
                        }
                    }
                }, {
                    // Failures thrown in the stream arrive here. Loading is hidden and a mapped
                    // message is shown with ExceptionHandler.code, which is read after map runs
                    // because arguments evaluate left to right.
                    view?.apply {
                        hideLoading()
                        showError(ExceptionHandler.map(it), ExceptionHandler.code)
                    }
                })
        addDisposable(disposable)
    }

    //homepage banner
    override fun loadBanner() {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.getBanner()
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errno != 0) {
                            showError(it.errmsg, it.errno)
                        } else {
                            showBanner(it.data!!)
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

    //获取通知数量
    override fun loadNoticeSum() {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.getNoticeSum()
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errno != 0) {
                            showError(it.errmsg, it.errno)
                        } else {
                            // Only the total count reaches the view, not the rest of the
                            // notice-sum payload.
                            showUnreadCount(it.data!!.total)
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

    //home categories
    override fun loadParentCategory() {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.getParentCategory()
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errno != 0) {
                            showError(it.errmsg, it.errno)
                        } else {
                            // The view receives the parentCategorys list rather than the whole
                            // data object.
                            showCategories(it.data!!.parentCategorys)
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

    //homepage notices
    override fun loadSysNotice() {
        checkViewAttached()
        view?.showLoading()
        // This always asks for page 1 with 20 notices. There is no paging state, so repeated calls
        // fetch the same first page again.
        val disposable = model.getSysNotice(page = 1,pageSize = 20)
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errno != 0) {
                            showError(it.errmsg, it.errno)
                        } else {
                            showNotices(it.data!!)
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
