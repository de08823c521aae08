/*
 * Fetches the fans list by calling mineService().getTeamList() with no parameters and composing
 * RxTransformers.create(). The whole result arrives as one FansBean.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.FansBean
import io.reactivex.Observable

class FansModel {

    fun requesFansList(): Observable<BaseBean<FansBean>> {
        return RetrofitManager.mineService().getTeamList().compose(RxTransformers.create())
    }
}
