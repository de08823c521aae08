/*
 * Pages through after-sale records 20 at a time, keeping the next page number in pageNo between
 * calls. A caller passes a page to restart from it, with 1 as the first page, or null to continue.
 * Replies for page 1 replace the list or show the empty state. Later pages are appended, and a
 * short page signals the end.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.ui.order.mvp.contract.AfterSaleContract
import com.melvaRex.idealNewLife.ui.order.mvp.contract.AfterSaleView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.order.mvp.model.AfterSaleModel
import com.melvaRex.idealNewLife.utils.RequestBodyUtils

class AfterSalePresenter : BasePresenter<AfterSaleView>(), AfterSaleContract {
    private val model by lazy { AfterSaleModel() }
    private var pageNo = 1

    override fun loadAfterSale(page: Int?) {
        checkViewAttached()
        // Null keeps the stored page. A failed reply leaves pageNo unchanged, so a null call
        // retries the same page.
        pageNo = page ?: pageNo
        view?.showLoading()
        val data = HashMap<String, Any>()
        data["page"] = pageNo
        data["pageSize"] = 20
        val requestBody = RequestBodyUtils.toJsonBody(data)


        val subscribe = model.getAfterSale(requestBody)
                .subscribe({ afterSaleData ->
                    view?.run {
                        if (afterSaleData.errno != 0) {
                            if (pageNo == 1) {
                                showError(afterSaleData.errmsg,afterSaleData.errno)
                            } else {
                                showLoadMoreError(afterSaleData.errmsg,afterSaleData.errno)

                            }
                        } else {
                            if (pageNo == 1) {
                                if (afterSaleData.data!!.isNotEmpty()) showAfterSales(afterSaleData.data)
                                else showEmpty()
                            } else {
                                appendAfterSales(afterSaleData.data!!)
                            }
                            // Example: page 1 returns 20 rows, so no end marker is shown and
                            // pageNo becomes 2. Page 2 then returns 7 rows, which are appended,
                            // showNoMoreData fires and pageNo becomes 3.
                            if (afterSaleData.data!!.size < 20)  showNoMoreData()
                            pageNo++
                        }
                        hideLoading()
                    }
                },{
                    view?.run {
                        hideLoading()
                        showError(ExceptionHandler.map(it),ExceptionHandler.code)
                    }
                })

        addDisposable(subscribe)
    }
}
