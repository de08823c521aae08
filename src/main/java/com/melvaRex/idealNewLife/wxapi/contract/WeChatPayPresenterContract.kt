/*
 * Ties the WeChat pay presenter contract to WeChatPayView through the shared base contract.
 */
package com.melvaRex.idealNewLife.wxapi.contract

import com.melvaRex.idealNewLife.base.BasePresenterContract

interface WeChatPayPresenterContract : BasePresenterContract<WeChatPayView>
