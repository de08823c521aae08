/*
 * Fetches the group product list from homeService().getGroupProduct with no arguments, composing
 * SchedulerUtils.ioToMain() onto the stream before returning it.
 */
package com.melvaRex.idealNewLife.ui.home.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.SchedulerUtils
import com.melvaRex.idealNewLife.ui.home.mvp.bean.GroupProductBean
import io.reactivex.Observable

class HomeAllModel {

    fun getCategoryGood(): Observable<BaseBean<GroupProductBean>> {

        return RetrofitManager.homeService().getGroupProduct().compose(SchedulerUtils.ioToMain())

    }

}
