package com.melvaRex.idealNewLife.wxapi.contract

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * Presenter contract for WeChat login, tied to WeChatView through BasePresenter2.
 */
interface WeChatPresenterContract : BasePresenter2<WeChatView>
