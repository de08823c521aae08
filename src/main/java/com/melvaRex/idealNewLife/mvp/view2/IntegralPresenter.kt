package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BasePresenterContract

/**
 * Adds nothing to BasePresenterContract; it only fixes the view type to IntegralView.
 */
interface IntegralPresenter:BasePresenterContract<IntegralView>{}
