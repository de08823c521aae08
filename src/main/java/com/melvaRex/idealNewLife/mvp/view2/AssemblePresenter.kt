package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * Adds nothing to BasePresenter2; it only fixes the view type to LaunchAssembleView.
 */
interface AssemblePresenter: BasePresenter2<LaunchAssembleView>{}
