/*
 * Callbacks a home screen implements to receive notices, categories, best group products, the
 * banner, an unread count and errors from its presenter.
 */
package com.melvaRex.idealNewLife.module.home.mvp.contract

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.home.mvp.bean.BannerBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.ParentCategory
import com.melvaRex.idealNewLife.ui.home.mvp.bean.BestGroupProductBean
import com.melvaRex.idealNewLife.ui.home.mvp.bean.SysNoticeBean

interface HomeView : BaseView {
        /**
         * The banner, notice and category lists are non-null and can only be empty.
         */
        fun showNotices(notices: List<SysNoticeBean>)

        fun showCategories(categories: List<ParentCategory>)

        fun showError(errorMsg: String, errorCode: Int)

        /**
         * Best group products and the banner each arrive as one bean rather than a list.
         */
        fun showBestGroupProducts(bestGroupProductBean: BestGroupProductBean)

        fun showBanner(banner: BannerBean)

        fun showUnreadCount(count: Int)
}
