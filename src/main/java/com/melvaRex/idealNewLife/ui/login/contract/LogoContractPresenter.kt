package com.melvaRex.idealNewLife.ui.login.contract

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * Loads the start-up banners, typed to LogoView so only the banner screen's callbacks are reachable.
 */
interface LogoContractPresenter : BasePresenter2<LogoView> {
    fun requestBanner()

}
