/*
 * Loads the product groups for the large-category goods page and passes them to the attached
 * GoodsGroupView, with a loading state shown around the request. loadGoodsGroups requires an
 * attached view, subscribes to the model's request and registers the subscription with
 * addDisposable. Both server errors (nonzero errno) and thrown errors end in showError.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.GoodsGroupPresenter
import com.melvaRex.idealNewLife.module.home.mvp.contract.GoodsGroupView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.home.mvp.model.GoodGeneralGroupModel

/**
 *  desc   : 商品大分类主页面的P层
 */
class GoodGeneralGroupPresenter : BasePresenter<GoodsGroupView>(), GoodsGroupPresenter {

    private val model: GoodGeneralGroupModel by lazy { GoodGeneralGroupModel() }

    override fun loadGoodsGroups() {

        checkViewAttached()
        view?.showLoading()
        val disposable = model.requesGoods()
                .subscribe({
                    view?.apply {
                        hideLoading()
                        // Any nonzero errno is reported with the server's own errmsg and errno,
                        // and data is then not read.
                        if (it.errno != 0) {
                            showError(it.errmsg, it.errno)
                        } else {
                            // The safe call means a successful response without data passes null
                            // to showGoodsGroups instead of failing.
                            showGoodsGroups(it.data?.groupProduct)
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
