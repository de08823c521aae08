/*
 * Contract a fans screen implements so a presenter can deliver a FansBean, or an error message
 * with its numeric code.
 */
package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.FansBean

//粉丝
interface FansView:BaseView {
    fun showFans(fans: FansBean)
    fun showError(errorMsg:String,errorCode:Int)
}
