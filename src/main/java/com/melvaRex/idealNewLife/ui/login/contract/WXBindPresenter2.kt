package com.melvaRex.idealNewLife.ui.login.contract

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * Adds no members, typed to WXBindView so only WeChat binding callbacks are reachable.
 */
interface WXBindPresenter2 : BasePresenter2<WXBindView> {

}
