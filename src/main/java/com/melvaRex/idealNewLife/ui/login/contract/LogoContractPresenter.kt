package com.melvaRex.idealNewLife.ui.login.contract

import com.melvaRex.idealNewLife.base.BasePresenterContract

/**
 * Loads the start-up banners, typed to LogoView so only the banner screen's callbacks are reachable.
 */
interface LogoContractPresenter : BasePresenterContract<LogoView> {
    /**
     * Takes no arguments; results can only reach LogoView's callbacks.
     */
    fun requestBanner()

}
