package com.melvaRex.idealNewLife.wxapi.contract

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * Presenter contract for WeChat order payment, tied to WeChatPayView.
 */
interface WeChatPayPresenterContract : BasePresenter2<WeChatPayView>
