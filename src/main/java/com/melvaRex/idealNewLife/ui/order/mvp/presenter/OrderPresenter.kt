/*
 * Drives the order list screen. loadOrders pages through orders and keeps the next page number in
 * page. The confirm, give-up, cancel and delete calls each send one request through OrderModel.
 * Every call shows loading, subscribes to the model's Observable, hides loading when a reply or a
 * failure comes back, and passes the subscription to addDisposable. Replies reach the view only
 * through view?.let or view?., so a reply that comes after the view is gone is dropped.
 */
package com.melvaRex.idealNewLife.ui.order.mvp.presenter

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.module.order.mvp.contract.OrderPresenterApi
import com.melvaRex.idealNewLife.module.order.mvp.contract.OrderView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.order.mvp.model.OrderModel
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * 订单列表 Presenter
 * - 分页加载订单列表
 * - 支持确认订单、放弃售后操作
 */
class OrderPresenter : BasePresenter<OrderView>(), OrderPresenterApi {

    private val model: OrderModel by lazy { OrderModel() }
    /**
     * Next page to fetch. It starts at 1 and moves forward only after a successful reply, so a
     * page that failed is asked for again by the next call that passes no page number.
     */
    private var page = 1

    override fun loadOrders(orderStatus: Int, pageNumber: Int?) {
        checkViewAttached()
        // A null pageNumber continues from the stored page, and passing 1 restarts the list.
        page = pageNumber ?: page
        // The reply is judged by the page it asked for, not by the page a later call set.
        val requested = page
        val params = HashMap<String, Any>().apply {
            put("orderStatus", orderStatus)
            // Page size. The size check against 20 further down must stay equal to this value.
            put("size", 20)
            put("page", page)
        }
        view?.showLoading()
        val disposable = model.getOrder(RequestBodyUtils.toJsonBody(params))
            .subscribe({
                view?.let { view ->
                    if (it.code != 0) {
                        if (requested == 1) {
                            view.showError(it.errmsg, it.code)
                        } else {
                            view.showLoadMoreError(it.errmsg, it.code)
                        }
                    } else {
                        // For example, page 1 with 20 orders shows them and sets page to 2. A
                        // following call with null asks for page 2; if 7 orders come back, they
                        // are appended, showNoMoreData is called and page becomes 3.
                        if (requested == 1) {
                            if (it.orderGoods!!.isNotEmpty()) {
                                view.showFirstPage(it.orderGoods)
                            } else {
                                view.showEmpty()
                            }
                        } else {
                            view.appendOrders(it.orderGoods!!)
                        }
                        // 返回数量少于一页时表示没有更多数据
                        if (it.orderGoods!!.size < 20) {
                            view.showNoMoreData()
                        }
                        // Set from requested rather than incremented, so overlapping calls cannot
                        // move the page forward twice.
                        page = requested + 1
                    }
                    view.hideLoading()
                }
            }, {
                // A transport failure always goes to showError, whatever page was asked for. The
                // message comes from ExceptionHandler.map and the code from ExceptionHandler.code.
                view?.let { view ->
                    view.hideLoading()
                    view.showError(ExceptionHandler.map(it), ExceptionHandler.code)
                }
            })
        addDisposable(disposable)
    }

    override fun confirmOrder(orderId: String) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.confirmOrder(orderId)
            .subscribe({
                view?.let { view ->
                    view.hideLoading()
                    if (it.errno != 0) {
                        view.showError(it.errmsg, it.errno)
                    } else {
                        view.showConfirmSuccess(it.errmsg)
                    }
                }
            }, {
                view?.let { view ->
                    view.hideLoading()
                    view.showError(ExceptionHandler.map(it), ExceptionHandler.code)
                }
            })
        addDisposable(disposable)
    }

    override fun giveUpSale(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.giveUpSale(requestBody)
            .subscribe({
                view?.let { view ->
                    view.hideLoading()
                    if (it.errno != 0) {
                        view.showError(it.errmsg, it.errno)
                    } else {
                        view.showGiveUpSuccess(it.errmsg)
                    }
                }
            }, {
                view?.let { view ->
                    view.hideLoading()
                    view.showError(ExceptionHandler.map(it), ExceptionHandler.code)
                }
            })
        addDisposable(disposable)
    }

    /** Cancels the unpaid order [orderSn]; the list reloads as after a confirmation. */
    override fun cancelOrder(orderSn: String) = changeOrder(model.cancelOrder(RequestBodyUtils.toJsonBody(hashMapOf<String, Any>("orderSn" to orderSn))))

    /** Deletes the closed order [orderId] from the list. */
    override fun deleteOrder(orderId: String) = changeOrder(model.deleteOrder(RequestBodyUtils.toJsonBody(hashMapOf<String, Any>("orderId" to orderId))))

    /**
     * Shared by cancelOrder and deleteOrder. A nonzero errno goes to showError; otherwise
     * showConfirmSuccess is called, so both changes reach the view the same way a confirmation
     * does.
     */
    private fun changeOrder(request: Observable<out BaseBean<*>>) {
        checkViewAttached()
        view?.showLoading()
        addDisposable(request.subscribe({
            view?.hideLoading()
            if (it.errno != 0) view?.showError(it.errmsg, it.errno) else view?.showConfirmSuccess(it.errmsg)
        }, {
            view?.hideLoading()
            view?.showError(ExceptionHandler.map(it), ExceptionHandler.code)
        }))
    }
}
