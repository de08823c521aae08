package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Describe:实名认证presenter
 *
 */
interface CertificationPresenterContract : IPresenter<CertificationView> {
}
