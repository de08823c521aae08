package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Describe: 微信汇款
 *
 */
interface WeChatPresenter : IPresenter<RemittanceView> {
}
