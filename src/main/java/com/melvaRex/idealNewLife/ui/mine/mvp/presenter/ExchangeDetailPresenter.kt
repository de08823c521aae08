/*
 * Pages through exchange detail records fetched with ExchangeDetailModel.getRemittanceList and
 * shows them in an ExchangeDetailView. Each call puts the current page into the caller's map,
 * posts it as JSON, and either replaces the list (page 1) or appends to it (later pages). The
 * shared page counter moves forward only after a successful reply, so repeated calls with a null
 * pageNumber walk through the pages in order.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.ExchangeDetailPresenterContract
import com.melvaRex.idealNewLife.mvp.view2.ExchangeDetailView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.ExchangeDetailModel
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import java.util.HashMap

class ExchangeDetailPresenter : BasePresenter<ExchangeDetailView>(),ExchangeDetailPresenterContract {
    private var page = 1
    private val model by lazy { ExchangeDetailModel() }
    fun loadDetails(hashMap: HashMap<String, Any>, pageNumber: Int?) {
        checkViewAttached()

        // Pass 1 to refresh the list, or null to load the next page.
        page = pageNumber ?: page
        hashMap["page"] = page
        view?.showLoading()
        model.getRemittanceList(RequestBodyUtils.toJsonBody(hashMap))
            .subscribe({ data ->
                view?.let { view ->
                    view.hideLoading()
                    if (data.errno != 0) {
                        // A failure on the first page is shown as a full error; on later pages
                        // only load-more fails, and page is kept for a retry.
                        if (page == 1) {
                            view.showError(data.errmsg, data.errno)
                        } else {
                            view.showLoadMoreError(data.errmsg, data.errno)
                        }
                        return@subscribe
                    }
                    //加载成功
                    if(page == 1){//刷新列表
                        if (data.data!!.list.isNotEmpty()){
                            view.showExchangeDetails(data.data.list)
                        }else{
                            view.showEmpty()
                        }
                    }else{//加载更多
                        view.showMoreExchangeDetails(data.data!!.list)
                    }
                    //是否加载更多
                    if (data.data.list.size < 20) {
                        view.showNoMoreData()
                    }
                    // Not reached when errno is nonzero or the view is detached.
                    page++

                }
            }, { t ->
                view?.let {
                    it.hideLoading()
                    // Thrown errors always go to showError, whatever the page.
                    it.showError(ExceptionHandler.map(t), ExceptionHandler.code)
                }
            }).let { addDisposable(it) }


    }

}
