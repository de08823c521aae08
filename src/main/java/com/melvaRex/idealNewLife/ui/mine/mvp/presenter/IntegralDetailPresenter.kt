/*
 * Pages through integral detail records for one coinType, 20 per page. Paging starts at 0 here,
 * not at 1 as in the other list presenters. Page 0 replaces the view's content and higher pages
 * are appended. page advances after each successful reply, so a null pageNumber continues where
 * the last load stopped.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.IntegralPresenter
import com.melvaRex.idealNewLife.mvp.view2.IntegralView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.IntegralDetailModel
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import java.util.HashMap

class IntegralDetailPresenter : BasePresenter<IntegralView>(), IntegralPresenter {

    private val model by lazy { IntegralDetailModel() }
    private var page = 0


    fun loadIntegralDetails(coinType: Int, pageNumber: Int?) {
        // Pass 0 to refresh, or null to continue from the stored page.
        page = pageNumber ?: page
        val map = HashMap<String, Any>()
        map["coinType"] = coinType
        map["page"] = page
        // Must stay equal to the 20 in the end-of-data check below.
        map["pageSize"] = 20
        checkViewAttached()
        view?.showLoading()
        model.requesIntegral(RequestBodyUtils.toJsonBody(map))
            .subscribe({ data ->
                view?.let { view ->
                    view.hideLoading()
                    if (data.errno != 0) {
                        // Errors are not split by page here; every failure uses showError.
                        view.showError(data.errmsg,data.errno)
                        return@subscribe
                    }

                    //成功
                    if (page == 0) {
                        // The whole data object is passed, not just its list, and on an empty
                        // first page showEmpty follows it.
                        view.showIntegralDetail(data.data!!)
                        if (data.data.page.list.isEmpty()){
                            view.showEmpty()
                        }
                    } else {
                        view.showMoreIntegralDetails(data.data!!)
                    }
                    //是否加载更多
                    if (data.data.page.list.size < 20) {
                        view.showNoMoreData()
                    }
                    page++

                }
            }, { t ->
                view?.let {
                    it.hideLoading()
                    it.showError(ExceptionHandler.map(t), ExceptionHandler.code)
                }
            }).let { addDisposable(it) }
    }
}
