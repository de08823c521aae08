/*
 * Callbacks for a transfer screen, one for each request result: the amount result, the member
 * found by phone, the pay password state, a plain message, a success signal and failures with
 * codes.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.PasswordBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TransferAmountBean
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TransferPhoneBean

interface TransferView : BaseView {
	fun showFailure(message: String, code: Int)

	fun showAmountResult(amount: TransferAmountBean)

	fun showPhoneResult(phone: TransferPhoneBean)

	fun showPasswordResult(password: PasswordBean)

	fun showMessage(message: String)

	fun showSuccess()
}
