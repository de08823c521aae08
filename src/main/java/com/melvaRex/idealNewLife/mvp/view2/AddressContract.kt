package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Describe:收货地址Presenter
 */
interface AddressContract : IPresenter<AddressView>
