package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenterContract

/**
 * The presenter is bound to a HomeView through BasePresenterContract.
 */
interface HomePresenter2 : BasePresenterContract<HomeView> {
    fun isViewAttached()
    fun loadBanner()
    fun loadNoticeSum()
    fun loadParentCategory()
    fun loadSysNotice()
}
