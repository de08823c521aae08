package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * The presenter is bound to a GroupProductView through BasePresenter2.
 */
interface GroupProductPresenter : BasePresenter2<GroupProductView> {
    fun loadGroupProduct()
}
