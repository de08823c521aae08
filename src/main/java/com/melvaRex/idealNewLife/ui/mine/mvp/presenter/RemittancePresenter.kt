/*
 * Submits a remittance log or online message in two steps. uploadFiles posts the images as one
 * multipart body and writes the returned value into the map. It then hands the map to submit,
 * which posts it as JSON to the endpoint the SubmitType picks. The loading indicator shown for the
 * upload stays on until submit's result arrives, and every failure path hides it before calling
 * showFailure. Each subscription is kept with addDisposable.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.RemittanceView
import com.melvaRex.idealNewLife.mvp.view2.WeChatPresenter
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.RemittanceModel
import com.melvaRex.idealNewLife.utils.RequestBodyUtils
import java.io.File

/**
 * 汇款与留言: loads the WeChat info, and uploads the images before sending either the remittance
 * log or the online message, as the SubmitType says; the result comes back with that type.
 */
class RemittancePresenter : BasePresenter<RemittanceView>(), WeChatPresenter {

    enum class SubmitType { TYPE_addRemittanceLog, TYPE_onlingMsg }

    private val model by lazy { RemittanceModel() }

    fun loadData() = request(model.getWeChatInfo(), RemittanceView::showFailure) { showWeChatInfo(it.data!!) }

    /**
     * The uploaded image URLs go into map as "imgsurl", as ExchangePresenter sends them; with no
     * file the map is sent as it is.
     */
    fun uploadFiles(fileList: List<File>, map: HashMap<String, Any>, type: SubmitType) {
        checkViewAttached()
        if (fileList.isEmpty()) {
            submit(map, type)
            return
        }
        view?.showLoading()
        val disposable = model.upMemberImg(RequestBodyUtils.toMultipartBody(fileList))
            .subscribe({ bean ->
                view?.run {
                    // On a server error the upload's loading indicator is hidden here, since
                    // submit will not run to hide it.
                    if (bean.errno != 0) {
                        hideLoading()
                        showFailure(bean.errmsg, bean.errno)
                        return@run
                    }
                    // The map is the caller's own object, changed in place, so the caller's map
                    // also gains this key.
                    map["imgsurl"] = bean.data!!
                    submit(map, type)
                }
            }, { e ->
                view?.run {
                    hideLoading()
                    showFailure(ExceptionHandler.map(e), ExceptionHandler.code)
                }
            })
        addDisposable(disposable)
    }

    private fun submit(map: HashMap<String, Any>, type: SubmitType) {
        checkViewAttached()
        view?.showLoading()
        val body = RequestBodyUtils.toJsonBody(map)
        // The when covers every SubmitType value, so a new type needs its own branch here before
        // it compiles.
        val request = when (type) {
            SubmitType.TYPE_addRemittanceLog -> model.addRemittanceLog(body)
            SubmitType.TYPE_onlingMsg -> model.onLineMsg(body)
        }
        val disposable = request
            .subscribe({ bean ->
                view?.run {
                    hideLoading()
                    if (bean.errno != 0) {
                        showFailure(bean.errmsg, bean.errno)
                        return@run
                    }
                    // On success the server's text in errmsg is passed on together with type, so
                    // the view can tell which submission finished.
                    showRemittanceResult(bean.errmsg, type)
                }
            }, { e ->
                view?.run {
                    hideLoading()
                    showFailure(ExceptionHandler.map(e), ExceptionHandler.code)
                }
            })
        addDisposable(disposable)
    }
}
