/*
 * Requests category goods for a request body built by the caller and delivers the result to the
 * attached GoodsClassifyView. loadCategoryGoods runs one fixed sequence: require an attached view,
 * show loading, subscribe to the model, hide loading on either outcome before showing data or an
 * error, and finally register the subscription with addDisposable.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.GoodsClassifyContractPresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.GoodsClassifyView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.home.mvp.model.GoodsClassifyModel
import okhttp3.RequestBody

/**
 *  desc   : 商品大分类主页面的P层
 */
class GoodsClassifyPresenter : BasePresenter<GoodsClassifyView>(), GoodsClassifyContractPresenter {

    private val model: GoodsClassifyModel by lazy { GoodsClassifyModel() }

    override fun loadCategoryGoods(requestBody: RequestBody) {

        checkViewAttached()
        view?.showLoading()
        val disposable = model.requestCategoryGoods(requestBody)
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errno != 0) {
                            showError(it.errmsg, it.errno)
                        } else {
                            // With errno 0 the response is expected to carry data, and the
                            // non-null assertion depends on that.
                            showClassify(it.data!!)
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
