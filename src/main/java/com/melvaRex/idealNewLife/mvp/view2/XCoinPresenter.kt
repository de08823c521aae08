package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Describe:我的X币Presenter
 *
 */
interface XCoinPresenter : IPresenter<XCoinView> {
}
