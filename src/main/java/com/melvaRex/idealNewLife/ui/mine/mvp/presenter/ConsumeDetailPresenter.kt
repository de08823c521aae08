/*
 * Loads a paged list of transaction details into a TransactionView. loadDetails writes the page
 * number into the caller's map and sends the map as a JSON body through TransactiondetailModel.
 * The reply is routed by page: page 1 replaces the list or shows the empty state, and later pages
 * are appended. The page field persists between calls and advances only after a successful reply
 * that reaches an attached view.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.TransactionPresenter
import com.melvaRex.idealNewLife.mvp.view2.TransactionView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.TransactiondetailModel
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import java.util.HashMap

class ConsumeDetailPresenter : BasePresenter<TransactionView>(), TransactionPresenter {

    private val model by lazy { TransactiondetailModel() }
    private var page = 1
    fun loadDetails(hashMap: HashMap<String, Any>, pageNumber: Int?) {
        checkViewAttached()
        // A null pageNumber continues from the stored page, and passing 1 restarts from the first
        // page.
        page = pageNumber ?: page
        // Writes into the caller's map, so the map keeps the page number after the call.
        hashMap["page"] = page
        view?.showLoading()
        model.getTransactiondetailsList(RequestBodyUtils.toJsonBody(hashMap))
            .subscribe({ data ->
                view?.let { view ->
                    view.hideLoading()
                    if (data.errno != 0) {
                        // On page 1 the error replaces the screen; on later pages only load-more
                        // fails, and because page is not advanced, a retry requests the same page.
                        if (page == 1) {
                            view.showFailure(data.errmsg, data.errno)
                        } else {
                            view.showLoadMoreError(data.errmsg, data.errno)
                        }
                        return@subscribe
                    }
                    //加载成功
                    if (page == 1) {//刷新列表
                        if (data.data!!.list.isNotEmpty()) {
                            view.showTransactionList(data.data.list)
                        } else {
                            view.showEmpty()
                        }
                    } else {//加载更多
                        view.showMoreTransactions(data.data!!.list)
                    }
                    //是否加载更多
                    if (data.data.list.size < 20) {
                        view.showNoMoreData()
                    }
                    // If the view was null when the reply arrived, the reply is dropped and page
                    // stays the same.
                    page++

                }
            }, { t ->
                view?.let {
                    it.hideLoading()
                    // Arguments evaluate left to right, so ExceptionHandler.code is read after
                    // map(t) has run.
                    it.showFailure(ExceptionHandler.map(t), ExceptionHandler.code)
                }
            }).let { addDisposable(it) }
    }

}
