/*
 * Drives the address list screen. Each public method checks that the view is attached, shows
 * loading, subscribes to an AddressListModel request and routes the reply to the view. A non-zero
 * status code is shown as an error, and zero passes the data on. Thrown failures go through
 * ExceptionHandler, and every subscription is handed to addDisposable.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.AddressContract
import com.melvaRex.idealNewLife.mvp.view2.AddressView
import com.melvaRex.idealNewLife.ui.mine.mvp.model.AddressListModel
import okhttp3.RequestBody

class AddressListPresenter : BasePresenter<AddressView>(), AddressContract {

    /**
     * Created on first use, so a presenter that never makes a request never builds the model.
     */
    private val model by lazy { AddressListModel() }

    fun requestAddressList() {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.requestAddressList().subscribe({ res ->
            view?.hideLoading()
            // The list reply is judged by errno and errmsg, while addAddress and deleteAddress
            // read code and msg instead.
            if (res.errno != 0) {
                view?.showError(res.errmsg, res.errno)
            } else {
                view?.showAddressList(res.data!!)
            }
        }, { t ->
            view?.hideLoading()
            // Kotlin evaluates arguments left to right, so ExceptionHandler.code is read after
            // map(t) has already run for this throwable.
            view?.showError(com.melvaRex.idealNewLife.net.exception.ExceptionHandler.map(t),
                    com.melvaRex.idealNewLife.net.exception.ExceptionHandler.code)
        })
        addDisposable(disposable)
    }

    fun addAddress(body: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.addAddress(body).subscribe({ res ->
            view?.hideLoading()
            if (res.code != 0) {
                view?.showError(res.msg, res.code)
            } else {
                view?.showAddress(res.data!!)
            }
        }, { t ->
            view?.hideLoading()
            view?.showError(com.melvaRex.idealNewLife.net.exception.ExceptionHandler.map(t),
                    com.melvaRex.idealNewLife.net.exception.ExceptionHandler.code)
        })
        addDisposable(disposable)
    }

    fun deleteAddress(body: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.deleteAddress(body).subscribe({ res ->
            view?.hideLoading()
            if (res.code != 0) {
                view?.showError(res.msg, res.code)
            } else {
                view?.showMessage(res.data!!)
            }
        }, { t ->
            view?.hideLoading()
            view?.showError(com.melvaRex.idealNewLife.net.exception.ExceptionHandler.map(t),
                    com.melvaRex.idealNewLife.net.exception.ExceptionHandler.code)
        })
        addDisposable(disposable)
    }

}
