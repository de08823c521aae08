/*
 * Screen contract for a paged detail list: first page, appended pages, errors with codes, an empty
 * state and an end-of-data signal.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.IntegralDetailBean

interface IntegralView:BaseView {
    fun showIntegralDetail(detail:IntegralDetailBean)
    fun showMoreIntegralDetails(detail:IntegralDetailBean)
    fun showError(errorMsg:String,errorCode:Int)
    fun showEmpty()
    fun showNoMoreData()
}
