package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Describe: 个人资料接口
 *
 */
interface UserProfilePresenter : IPresenter<UserProfileView> {
}
