package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Describe: 我的.个人信息Presenter
 *
 */
interface MinePresenterContract : IPresenter<MineView>
