/*
 * Callbacks for the order payment screen, which receives banners, the PayInfoBean, a list of
 * CategoryGood items and failures with codes through separate calls.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.home.mvp.bean.BannerInfo
import com.melvaRex.idealNewLife.ui.home.mvp.bean.CategoryGood
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.PayInfoBean

/**
 * Describe:支付订单界面View.
 *
 */
interface PayView : BaseView {
    fun showBanners(banners: List<BannerInfo>)
    fun showPayInfo(payInfo: PayInfoBean)
    fun showCategoryGoods(goods: List<CategoryGood>)
    fun showFailure(message: String, code: Int)
}
