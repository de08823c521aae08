/*
 * Callbacks that show a failure with its code, a plain message or the list of SysBankBean banks.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.SysBankBean

/**
 *
 * 支持银行卡接口
 */
interface SysBankView : BaseView {
	fun showFailure(message: String, code: Int)
	fun showMessage(message:String)
	//平台支持银行卡列表
	fun showSysBankList(list: List<SysBankBean>)
}
