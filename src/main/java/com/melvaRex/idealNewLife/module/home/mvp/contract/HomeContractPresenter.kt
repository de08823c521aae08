package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenterContract

/**
 * The presenter is bound to a HomeView through BasePresenterContract.
 */
interface HomeContractPresenter : BasePresenterContract<HomeView> {
    /**
     * These loaders take no arguments, so each fetches a fixed resource for HomeView.
     */
    fun loadBestGroupProduct()
    fun loadBanner()
    fun loadNoticeSum()
    fun loadParentCategory()
    fun loadSysNotice()
}
