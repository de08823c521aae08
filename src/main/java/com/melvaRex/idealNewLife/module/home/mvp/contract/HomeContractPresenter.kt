package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * The presenter is bound to a HomeView through BasePresenter2.
 */
interface HomeContractPresenter : BasePresenter2<HomeView> {
    fun loadBestGroupProduct()
    fun loadBanner()
    fun loadNoticeSum()
    fun loadParentCategory()
    fun loadSysNotice()
}
