package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BasePresenterContract

/**
 * The presenter is bound to a GroupProductView through BasePresenterContract.
 */
interface GroupProductPresenter : BasePresenterContract<GroupProductView> {
    fun loadGroupProduct()
}
