package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Describe: 申请进度
 */
interface ProgressPresenter : IPresenter<PayPasswordView>
