/*
 * Fetches all remittance logs through BasePresenter.request with no parameters. Success passes the
 * data list to the view's showRemittanceLogs in one piece, with no paging. A failure goes to
 * showFailure with its message and code.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.RemittanceLogView
import com.melvaRex.idealNewLife.mvp.view2.RemittanceadvicePresenterContract
import com.melvaRex.idealNewLife.ui.mine.mvp.model.RemittanceadviceModel

/**
 * 充值记录: loads the remittance logs in one list.
 */
class RemittanceadvicePresenter : BasePresenter<RemittanceLogView>(), RemittanceadvicePresenterContract {
    private val model by lazy { RemittanceadviceModel() }

    fun loadRemittanceLogs() = request(model.requesRemittanceadvice(), RemittanceLogView::showFailure) { showRemittanceLogs(it.data!!) }
}
