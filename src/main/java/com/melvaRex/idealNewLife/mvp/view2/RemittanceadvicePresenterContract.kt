package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Bound to RemittanceLogView, which receives the list of RemittanceLogBean entries.
 */
interface RemittanceadvicePresenterContract : IPresenter<RemittanceLogView>
