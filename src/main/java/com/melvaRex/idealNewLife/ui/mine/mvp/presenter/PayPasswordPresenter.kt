/*
 * Sends the pay password body, built by the caller, to PayPasswordModel.setPayPassword through
 * BasePresenter.request. Success calls onSetPasswordSuccess on the view, and a failure goes to
 * showFailure with its message and code.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.PayPasswordView
import com.melvaRex.idealNewLife.mvp.view2.ProgressPresenter
import com.melvaRex.idealNewLife.ui.mine.mvp.model.PayPasswordModel
import okhttp3.RequestBody

/**
 * 支付密码: sets (or changes) the pay password.
 */
class PayPasswordPresenter : BasePresenter<PayPasswordView>(), ProgressPresenter {

    private val model by lazy { PayPasswordModel() }

    fun submitPassword(body: RequestBody) = request(model.setPayPassword(body), PayPasswordView::showFailure) { onSetPasswordSuccess() }
}
