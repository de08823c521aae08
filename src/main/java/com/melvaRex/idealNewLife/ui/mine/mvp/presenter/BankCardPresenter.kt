/*
 * Presenter for the bank card list: it loads the user's cards and deletes one, each through
 * BankCardModel, reporting to a BankCardView. Unlike the other presenters here, its replies are
 * judged by a code field and the cards come from a list field; code 0 is success, anything else
 * goes to showFailure with errmsg.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.BankCardPresenterContract
import com.melvaRex.idealNewLife.mvp.view2.BankCardView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.BankCardModel
import okhttp3.RequestBody

/**
 * 银行卡的preseter
 * */
class BankCardPresenter : BasePresenter<BankCardView>(), BankCardPresenterContract {
    /**
     * Lazy, so the model is created only when the first request runs.
     */
    private val model: BankCardModel by lazy { BankCardModel() }

    /**
     * Deletes the card described by body.
     */
    fun deleteBankCard(body: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.deleteBankCard(body)
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    // This reply type uses code, not errno, as its status.
                    if (bean.code != 0) {
                        showFailure(bean.errmsg, bean.code)
                        return@run
                    }
                    // A successful delete calls showEmpty and does not reload the list.
                    showEmpty()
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
     * Fetches the user's cards for display.
     */
    fun loadBankCards() {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.getBankCard()
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.code != 0) {
                        showFailure(bean.errmsg, bean.code)
                        return@run
                    }
                    // On success the list must be present; a null list throws here.
                    showBankCards(bean.list!!)
                }
            }, { e ->
                view?.run {
                    hideLoading()
                    showFailure(ExceptionHandler.map(e),ExceptionHandler.code)
                }
            })
        addDisposable(disposable)
    }
}
