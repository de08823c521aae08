/*
 * Callbacks through which a presenter shows a message, an error with code, one address or an
 * address list.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.AddressBean

/**
 * Describe:收货地址接口
 */
interface AddressView : BaseView {

	fun showMessage(message: String)

	fun showError(message: String, code: Int)

	fun showAddress(address: AddressBean)

	fun showAddressList(addresses: List<AddressBean>)
}
