package com.melvaRex.idealNewLife.ui.main.update

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * Declares the update-check presenter contract bound to an UpdateView.
 */
interface UpdateContract : BasePresenter2<UpdateView> {
    fun checkUpdate()
}
