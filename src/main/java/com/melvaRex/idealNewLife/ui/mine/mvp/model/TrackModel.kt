/*
 * Manages browsing footprints. getTrackList loads them as one TrackBean through
 * getFootprintShareList, and the two delete calls remove either one footprint or all of them. Each
 * returns the service Observable with RxTransformers.create() composed on.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.model

import com.melvaRex.idealNewLife.base.BaseBean
import com.melvaRex.idealNewLife.net.RetrofitManager
import com.melvaRex.idealNewLife.rx.RxTransformers
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TrackBean
import io.reactivex.Observable

class TrackModel {

    /**
     * footprintId is passed as a plain String, not a RequestBody.
     */
    fun delTrackList(footprintId: String): Observable<BaseBean<String>> {
        return RetrofitManager.mineService().deleteFootprint(footprintId).compose(RxTransformers.create())
    }

    fun delAllTrackList(): Observable<BaseBean<String>> {
        return RetrofitManager.mineService().deleteAllFootprints().compose(RxTransformers.create())
    }

    fun getTrackList(): Observable<BaseBean<TrackBean>> {
        return RetrofitManager.mineService().getFootprintShareList().compose(RxTransformers.create())
    }
}
