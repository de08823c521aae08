package com.melvaRex.idealNewLife.wxapi.contract

import com.melvaRex.idealNewLife.base.BasePresenterContract

/**
 * Presenter contract for WeChat login, tied to WeChatView through BasePresenterContract.
 */
interface WeChatPresenterContract : BasePresenterContract<WeChatView>
