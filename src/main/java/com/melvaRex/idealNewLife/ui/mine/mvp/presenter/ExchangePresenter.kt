/*
 * Runs the exchange screen. fetchCoinInfo loads coin data for display, and uploadMemberImage
 * starts a two-step submission. The image is uploaded first. On success, the returned value is
 * stored under "imgsurl" in the caller's map, and submitRemittance posts that map as JSON, ending
 * in showSubmitSuccess. Every request shows loading before it starts and hides it when its reply
 * arrives. A nonzero errno or a thrown error goes to showError and ends the chain at that step.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.ExchangePresenterContract
import com.melvaRex.idealNewLife.mvp.view2.ExchangeView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.ExchangeModel
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ExchangePresenter : BasePresenter<ExchangeView>(), ExchangePresenterContract {

    private val model by lazy { ExchangeModel() }

    fun fetchCoinInfo(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        model.getCoinInfo(requestBody)
            .subscribe({
                view?.let { view ->
                    view.hideLoading()
                    // A nonzero errno is a server-side failure, so data is read only when errno is
                    // 0.
                    if (it.errno != 0) {
                        view.showError(it.errmsg,it.errno)
                        return@subscribe
                    }
                    view.showExchange(it.data!!)
                }
            }, { t ->
                view?.let {
                    it.hideLoading()
                    it.showError(ExceptionHandler.map(t), ExceptionHandler.code)
                }
            }).let { addDisposable(it) }
    }

    /**
     * The hashMap is changed in place: imgsurl is added to it before it is submitted.
     */
    fun uploadMemberImage(multipartBody: MultipartBody, hashMap: HashMap<String, Any>) {
        checkViewAttached()
        view?.showLoading()
        model.getMemberImg(multipartBody)
            .subscribe({
                view?.let { view ->
                    view.hideLoading()
                    if (it.errno != 0) {
                        view.showError(it.errmsg,it.errno)
                        return@subscribe
                    }
                    //成功
                    hashMap.put("imgsurl",it.data!!)
                    // Submission starts only from this success path, so a failed upload never
                    // submits.
                    submitRemittance(hashMap)

                }
            }, { t ->
                view?.let {
                    it.hideLoading()
                    it.showError(ExceptionHandler.map(t), ExceptionHandler.code)
                }
            }).let { addDisposable(it) }

    }

    /**
     * Private and called only after a successful upload; loading is shown again because the upload
     * handler has already hidden it.
     */
    private fun submitRemittance(map: HashMap<String, Any>) {
        checkViewAttached()
        view?.showLoading()
        model.submitRemittance(RequestBodyUtils.toJsonBody(map))
            .subscribe({
                view?.let { view ->
                    view.hideLoading()
                    if (it.errno != 0) {
                        view.showError(it.errmsg,it.errno)
                        return@subscribe
                    }
                    //成功
                    view.showSubmitSuccess()

                }
            }, { t ->
                view?.let {
                    it.hideLoading()
                    it.showError(ExceptionHandler.map(t), ExceptionHandler.code)
                }
            }).let { addDisposable(it) }
    }

}
