package com.melvaRex.idealNewLife.ui.login.contract

import com.melvaRex.idealNewLife.base.BasePresenter2

/**
 * Adds nothing beyond BasePresenter2, typed to LoginView so the presenter can only drive login
 * callbacks.
 */
interface LoginPresenter2 : BasePresenter2<LoginView> {

}
