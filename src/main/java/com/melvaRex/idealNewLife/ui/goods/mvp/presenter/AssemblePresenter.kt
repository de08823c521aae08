/*
 * Loads a filtered group list for AssembleView. Each call makes one request, shows a loading
 * indicator around it and hands the subscription to addDisposable. A server error (errno not 0)
 * and a thrown error both end in showFailure.
 */
package com.melvaRex.idealNewLife.ui.goods.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view.AssembleView
import com.melvaRex.idealNewLife.mvp.view.IAssemblePresenter
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.goods.mvp.model.AssembleModel
import okhttp3.RequestBody

class AssemblePresenter : BasePresenter<AssembleView>(), IAssemblePresenter {

    private val model: AssembleModel by lazy { AssembleModel() }

    override fun loadScreenGroup(requestBody: RequestBody) {
        checkViewAttached()
        view?.showLoading()
        addDisposable(model.screenGroup(requestBody).subscribe({ data ->
            view?.apply {
                hideLoading()
                // Any non-zero errno counts as a failure; when errno is 0, the !! takes the
                // payload as present.
                if (data.errno != 0) {
                    showFailure(data.errmsg, data.errno)
                } else {
                    showAssembles(data.data!!)
                }
            }
        }, { throwable ->
            view?.apply {
                hideLoading()
                showFailure(ExceptionHandler.map(throwable), ExceptionHandler.code)
            }
        }))

    }
}
