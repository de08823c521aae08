package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.XCoinPresenter
import com.melvaRex.idealNewLife.mvp.view2.XCoinView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.TransactiondetailModel
import okhttp3.RequestBody

/**
 * 我的CBC: the coin summary and one page of the amount list; the screen builds the page into the
 * request body itself.
 */
class TransactiondetailPresenter : BasePresenter<XCoinView>(), XCoinPresenter {
    private val model by lazy { TransactiondetailModel() }

    /**
     * Loads the coin summary again, as the screen does on its first load and on each refresh.
     */
    fun reset() {
        checkViewAttached()
        // The summary is fetched apart from the amount list, which loadTransactions loads.
        val disposable = model.getMyXCoinInfo()
            .subscribe({ bean ->
                view?.run {
                    if (bean.errno != 0) {
                        showFailure(bean.errmsg, bean.errno)
                        return@run
                    }
                    showXCoinInfo(bean.data!!)
                }
            }, { e ->
                view?.showFailure(ExceptionHandler.map(e), ExceptionHandler.code)
            })
        addDisposable(disposable)
    }

    /**
     * The page lives in the screen's request body; this presenter keeps no page of its own.
     */
    fun loadTransactions(requestBody: RequestBody) = request(model.getTransactiondetailsList(requestBody), XCoinView::showFailure) { showTransactionDetail(it.data!!) }
}
