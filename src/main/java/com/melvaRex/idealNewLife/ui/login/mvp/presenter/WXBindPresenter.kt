/*
 * Serves a view that binds or registers an account: each public method sends a request body
 * through WXBindModel, or MineModel for the profile, and routes the reply to the attached
 * WXBindView. Every method follows one flow. It checks that the view is attached, usually shows
 * loading, and subscribes. An errno of 0 counts as success, while any other errno goes to
 * showError with errmsg. Thrown errors are mapped through ExceptionHandler. Each subscription is
 * handed to addDisposable from BasePresenter.
 */
package com.melvaRex.idealNewLife.ui.login.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.login.contract.WXBindContractPresenter
import com.melvaRex.idealNewLife.ui.login.contract.WXBindView
import com.melvaRex.idealNewLife.ui.login.mvp.model.WXBindModel
import com.melvaRex.idealNewLife.ui.mine.mvp.model.MineModel
import okhttp3.RequestBody

class WXBindPresenter : BasePresenter<WXBindView>(), WXBindContractPresenter {

    /**
     * Created on first use and shared by sendCode, checkBind, register and bindWeChat.
     */
    private val model by lazy { WXBindModel() }
    /**
     * Only requestUserInfo uses this, so it is not built unless that method runs.
     */
    private val mineModel by lazy { MineModel() }



    override fun sendCode(Code: RequestBody) {
        // checkViewAttached from BasePresenter runs before any request; the callbacks still read
        // view with ?., so a null view just skips the UI calls.
        checkViewAttached()
        view?.showLoading()
        val disposable = model.requestCode(Code)
                .subscribe({
                    view?.hideLoading()
                    // errno 0 means the code was sent; any other value, e.g. 1, is shown with
                    // errmsg and that errno as the code.
                    if (it.errno != 0) {
                        view?.showError(it.errmsg, it.errno)
                    } else {
                        view?.onCodeSent()
                    }

                },
                        {
                            view?.hideLoading()
                            // On a thrown error the message comes from ExceptionHandler.map and
                            // the code from ExceptionHandler.code.
                            view?.showError(ExceptionHandler.map(it), ExceptionHandler.code)
                        })
        // The subscription goes to BasePresenter's addDisposable, as in every method here.
        addDisposable(disposable)
    }

    override fun checkBind(requestBody: RequestBody) {
        checkViewAttached()
        // No loading indicator is shown for this check. The reply's errno picks the outcome: 0
        // enables binding, 1 disables it, and any other value, e.g. 2, is shown as an error.
        val disposable = model.getMemberInfo(requestBody)
                .subscribe({
                    when(it.errno){
                        0->
                        view?.setBindingEnabled(true)
                        1->
                        view?.setBindingEnabled(false)
                        else-> view?.showError(it.errmsg, it.errno)
                    }

                },
                        {
                            view?.hideLoading()
                            view?.showError(ExceptionHandler.map(it), ExceptionHandler.code)
                        })
        addDisposable(disposable)
    }

    override fun register(RegisterInfo: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        // Same flow as sendCode, but success hands the response data to onWeChatBound.
        val disposable = model.requestRegister(RegisterInfo)
                .subscribe({
                    view?.hideLoading()
                    if (it.errno != 0) {
                        view?.showError(it.errmsg, it.errno)
                    } else {
                        // register and bindWeChat end the same way, passing the response data to
                        // onWeChatBound.
                        view?.onWeChatBound(it.data!!)
                    }
                },
                        {
                            view?.hideLoading()
                            view?.showError(ExceptionHandler.map(it), ExceptionHandler.code)
                        })
        addDisposable(disposable)

    }

    override fun bindWeChat(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        val disposable = model.bindWeChat(requestBody)
                .subscribe({
                    view?.hideLoading()
                    if (it.errno != 0) {
                        view?.showError(it.errmsg, it.errno)
                    } else {
                        view?.onWeChatBound(it.data!!)
                    }
                },
                        {
                            view?.hideLoading()
                            view?.showError(ExceptionHandler.map(it), ExceptionHandler.code)
                        })
        addDisposable(disposable)

    }

    /**
     * Not part of the WXBindContractPresenter contract. It loads the user profile through MineModel, not
     * WXBindModel.
     */
    fun requestUserInfo() {
        checkViewAttached()
        view?.showLoading()
        // Success passes the response data to onUserInfoLoaded; the failure paths match the other
        // methods.
        val disposable = mineModel.requesUserInfo()
                .subscribe(
                        {
                            view?.hideLoading()
                            if (it.errno != 0) {
                                view?.showError(it.errmsg, it.errno)
                            } else {
                                view?.onUserInfoLoaded(it.data!!)
                            }
                        },
                        {
                            view?.hideLoading()
                            view?.showError(ExceptionHandler.map(it), ExceptionHandler.code)
                        }
                )
        addDisposable(disposable)
    }





}
