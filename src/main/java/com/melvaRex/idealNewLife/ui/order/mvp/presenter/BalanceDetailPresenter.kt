/*
 * Pages through a balance history 20 rows per request, with a zero-based page counter held in
 * pageNo. Each call builds a JSON body from the fixed coinType and type fields, the page and any
 * date bounds. It then routes the reply's page.list to the view. Page 0 replaces the list or shows
 * the empty state, later pages append, and fewer than 20 rows marks the end.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.ui.mine.mvp.contract.BalanceDetailContract
import com.melvaRex.idealNewLife.ui.mine.mvp.contract.BalanceDetailView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.order.mvp.model.BalanceDetailModel
import com.melvaRex.idealNewLife.utils.RequestBodyUtils

class BalanceDetailPresenter : BasePresenter<BalanceDetailView>(),
    BalanceDetailContract {
    private val model by lazy { BalanceDetailModel() }
    private var pageNo: Int = 0

    override fun loadBalanceDetail(startDate: String, endDate: String, page: Int?) {
        checkViewAttached()
        // A non-null page restarts from that page, normally 0; null continues from the page after
        // the last successful reply.
        pageNo = page ?: pageNo
        val data = HashMap<String, Any>()
        data["coinType"] = 1
        data["type"] = 0
        data["page"] = pageNo
        data["pageSize"] = 20
        // An empty date string leaves that bound out of the body instead of sending it blank.
        if (startDate.isNotEmpty())
            data.put("startDate", startDate)
        if (endDate.isNotEmpty())
            data.put("endDate", endDate)
        view?.showLoading()

        val requestBody = RequestBodyUtils.toJsonBody(data)


        val subscribe = model.getBalanceList(requestBody)
            .subscribe({ balanceDetailList ->
                view?.run {
                    if (balanceDetailList.errno != 0) {
                        // Compared with 0 rather than 1 because paging here starts at page 0.
                        // pageNo still holds the requested page, since it is only advanced after
                        // this check.
                        if (pageNo == 0) {
                                showError(balanceDetailList.errmsg, balanceDetailList.errno)
                        } else {
                            showLoadMoreError(balanceDetailList.errmsg,balanceDetailList.errno)
                        }
                    } else {
                        if (pageNo == 0) {
                            if (balanceDetailList.data!!.page.list.isNotEmpty()) {
                                showBalanceDetails(balanceDetailList.data.page.list)
                            } else {
                                showEmpty()
                            }
                        } else {
                            appendBalanceDetails(balanceDetailList.data!!.page.list)
                        }
                        if (balanceDetailList.data!!.page.list.size < 20) {
                            showNoMoreData()
                        }
                        // Example: loadBalanceDetail("", "", 0) sends page 0 with no dates and
                        // gets 20 rows back, so they are shown and pageNo becomes 1 for the next
                        // null call.
                        pageNo++
                    }
                    hideLoading()
                }
            }, {
                view?.run {
                    hideLoading()
                    showError(ExceptionHandler.map(it), ExceptionHandler.code)
                }
            })

        addDisposable(subscribe)
    }
}
