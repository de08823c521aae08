/*
 * Presenter contract for UpdateView that adds one version-check entry point.
 */
package com.melvaRex.idealNewLife.ui.main.update

import com.melvaRex.idealNewLife.base.BasePresenterContract

interface UpdateContract : BasePresenterContract<UpdateView> {
    fun checkUpdate()
}
