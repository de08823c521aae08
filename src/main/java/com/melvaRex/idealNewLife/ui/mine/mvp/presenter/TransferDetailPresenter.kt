package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.TransferListPresenter
import com.melvaRex.idealNewLife.mvp.view2.TransferListView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.TransferDetailModel
import com.melvaRex.idealNewLife.utils.RequestBodyUtils

/**
 * 转账明细, paged like the balance detail on the same list: pages start at 0, page 0 refreshes
 * and later pages append.
 */
class TransferDetailPresenter : BasePresenter<TransferListView>(), TransferListPresenter {
    private val model by lazy { TransferDetailModel() }
    /**
     * The next page to ask for. It starts at 0 and rises by one after each page that loads.
     */
    private var page = 0

    /**
     * Passing 0 reloads from the first page; passing null continues from the stored page.
     */
    fun loadTransfers(pageNumber: Int?) {
        checkViewAttached()
        // Null keeps the stored page. After pages 0 and 1 loaded, page is 2, so null asks for page
        // 2 and 0 starts over.
        page = pageNumber ?: page
        val map = HashMap<String, Any>()
        // The balance's coin type, as the balance detail sends it.
        map["coinType"] = 1
        // Only the transfers among the balance's transactions (the server's type of a transfer).
        map["type"] = 21
        map["page"] = page
        // 20 rows per page.
        map["pageSize"] = 20
        view?.showLoading()
        val disposable = model.getTransferDetail(RequestBodyUtils.toJsonBody(map))
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    // page 0 ends the refresh spinner; any other page ends the load-more one.
                    if (page == 0) finishRefresh() else hideListLoading()
                    if (bean.errno != 0) {
                        // A failed first page goes to showRefreshFailure, a later one to
                        // showFailure.
                        if (page == 0) showRefreshFailure(bean.errmsg, bean.errno) else showFailure(bean.errmsg, bean.errno)
                        return@run
                    }
                    // Page 0 replaces the rows and later pages append. On success data must be
                    // non-null.
                    if (page == 0) showTransferList(bean.data!!.page.list) else showMoreTransfers(bean.data!!.page.list)
                    // Advanced only on success, so a failed page is asked for again.
                    page++
                }
            }, { e ->
                view?.run {
                    hideLoading()
                    if (page == 0) finishRefresh() else hideListLoading()
                    val message = ExceptionHandler.map(e)
                    val code = ExceptionHandler.code
                    if (page == 0) showRefreshFailure(message, code) else showFailure(message, code)
                }
            })
        addDisposable(disposable)
    }
}
