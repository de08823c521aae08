package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Describe:凑单详情详情Presenter
 *
 * 接口
 */
interface AssembleDetailContract : IPresenter<AssembleDetailView>
