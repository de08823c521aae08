package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * 粉丝列表
 */
interface FansPresenterContract : IPresenter<FansView>
