package com.melvaRex.idealNewLife.ui.login.contract

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * Adds no members of its own, so every presenter call comes from BasePresenter2 bound to
 * ForgetPasswordView.
 */
interface ForgetPasswordPresenter : BasePresenter2<ForgetPasswordView> {

}
