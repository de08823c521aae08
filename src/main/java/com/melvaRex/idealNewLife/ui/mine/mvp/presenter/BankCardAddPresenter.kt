/*
 * Presenter for adding a bank card: it loads the system bank list to choose from and submits a new
 * card, both through BankCardAddModel. Each call shows loading, subscribes, hides loading on any
 * reply, and routes a nonzero errno or an error to showFailure on the SysBankView.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.SysBankPresenter
import com.melvaRex.idealNewLife.mvp.view2.SysBankView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.BankCardAddModel
import okhttp3.RequestBody

class BankCardAddPresenter : BasePresenter<SysBankView>(), SysBankPresenter {
    /**
     * Created on first access and reused by both calls.
     */
    private val model: BankCardAddModel by lazy { BankCardAddModel() }

    /**
     * Submits the card body; the reply carries no data that is used here.
     */
    fun addBankCard(body: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.addBankCard(body)
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showFailure(bean.errmsg, bean.errno)
                        return@run
                    }
                    // On success the server's errmsg text is shown as a plain message rather than
                    // as a failure.
                    showMessage(bean.errmsg)
                }
            }, { e ->
                view?.run {
                    hideLoading()
                    showFailure(ExceptionHandler.map(e),ExceptionHandler.code)
                }
            })
        addDisposable(disposable)
    }

    /**
     * Fetches the banks a card can belong to.
     */
    fun loadSysBankList() {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.getSysBankList()
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showFailure(bean.errmsg, bean.errno)
                        return@run
                    }
                    // A success reply must carry data; null throws here.
                    showSysBankList(bean.data!!)
                }
            }, { e ->
                view?.run {
                    hideLoading()
                    showFailure(ExceptionHandler.map(e),ExceptionHandler.code)
                }
            })
        // Without this the subscription has no owner once the method returns.
        addDisposable(disposable)
    }
}
