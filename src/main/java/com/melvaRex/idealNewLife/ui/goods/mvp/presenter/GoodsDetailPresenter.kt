/*
 * Drives the goods detail screen through ExplainView. Each of the four loaders starts one
 * GoodsDetailModel request, hands its disposable to addDisposable and routes the BaseBean envelope
 * to a view callback. Only loadSloganList implements ExplainPresenter; the screen must call the
 * others directly on this class. Each call runs checkViewAttached first, and all but loadCartSum
 * show and hide the loading indicator. A non-zero errno or a thrown error ends in showFailure.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view.ExplainPresenter
import com.melvaRex.idealNewLife.mvp.view.ExplainView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.goods.mvp.model.GoodsDetailModel
import okhttp3.RequestBody

class GoodsDetailPresenter : BasePresenter<ExplainView>(), ExplainPresenter {

    private val model by lazy { GoodsDetailModel() }

    override fun loadSloganList() {
        checkViewAttached()
        view?.showLoading()
        addDisposable(model.requestSloganList().subscribe({ data ->
            view?.apply {
                hideLoading()
                if (data.errno != 0) {
                    showFailure(data.errmsg, data.errno)
                } else {
                    showExplain(data.data!!)
                }
            }
        }, { throwable ->
            view?.apply {
                hideLoading()
                showFailure(ExceptionHandler.map(throwable), ExceptionHandler.code)
            }
        }))
    }

    /**
     * The id goes straight to the model, and the GoodsInfoBean reaches showGoodsInfo only when
     * errno is 0.
     */
    fun loadGoodsInfo(id: String) {
        checkViewAttached()
        view?.showLoading()
        addDisposable(model.requestGoodsInfo(id).subscribe({ data ->
            view?.apply {
                hideLoading()
                if (data.errno != 0) {
                    showFailure(data.errmsg, data.errno)
                } else {
                    showGoodsInfo(data.data!!)
                }
            }
        }, { throwable: Throwable ->
            view?.apply {
                hideLoading()
                showFailure(ExceptionHandler.map(throwable), ExceptionHandler.code)
            }
        }))
    }

    /**
     * Adds the goods to the cart; the envelope's errno alone tells success, as the payload is Unit.
     */
    fun addCart(body: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        addDisposable(model.requestAddCart(body).subscribe({ data ->
            view?.apply {
                hideLoading()
                if (data.errno != 0) {
                    showFailure(data.errmsg, data.errno)
                } else {
                    showAddCart()
                }
            }
        }, { throwable ->
            view?.apply {
                hideLoading()
                showFailure(ExceptionHandler.map(throwable), ExceptionHandler.code)
            }
        }))
    }

    /**
     * Unlike the other loaders, this one never calls showLoading or hideLoading, so it leaves
     * alone any indicator another request has set; failures still go to showFailure.
     */
    fun loadCartSum() {
        checkViewAttached()
        addDisposable(model.getCartSum().subscribe({ data ->
            view?.apply {
                if (data.errno != 0) {
                    showFailure(data.errmsg, data.errno)
                } else {
                    // The same !! rule applies here: an errno of 0 is taken to mean a CartSumBean
                    // is present.
                    showCartSum(data.data!!)
                }
            }
        }, { throwable ->
            view?.showFailure(ExceptionHandler.map(throwable), ExceptionHandler.code)
        }))
    }

}
