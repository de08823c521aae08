/*
 * Drives the footprint screen. getTracks loads the list through the shared request helper, while
 * both delTracks overloads subscribe to model calls directly and pass each subscription to
 * addDisposable. Deleting everything reports through the view's own success and failure pair, and
 * deleting one item reloads the list on success.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.presenter

import com.melvaRex.idealNewLife.base.BasePresenter
import com.melvaRex.idealNewLife.mvp.view2.TrackPresenterContract
import com.melvaRex.idealNewLife.mvp.view2.TrackView
import com.melvaRex.idealNewLife.net.exception.ExceptionHandler
import com.melvaRex.idealNewLife.ui.mine.mvp.model.TrackModel

/**
 * 足迹: lists the goods the user looked at, deletes one or all of them.
 */
class TrackPresenter : BasePresenter<TrackView>(), TrackPresenterContract {

    private val model by lazy { TrackModel() }

    /**
     * A null wrapper or a null list becomes an empty list, so showTrackList always receives a
     * list.
     */
    fun getTracks() = request(model.getTrackList(), TrackView::showFailure) { showTrackList(it.data?.data ?: emptyList()) }

    /** Deletes every footprint. */
    fun delTracks() {
        checkViewAttached()
        val disposable = model.delAllTrackList()
            .subscribe({ bean ->
                if (bean.errno != 0) view?.onDeleteAllFailed() else view?.onDeleteAllSuccess()
            }, {
                view?.onDeleteAllFailed()
            })
        addDisposable(disposable)
    }

    /** Deletes one footprint, then lists them again. */
    fun delTracks(footprintId: String) {
        checkViewAttached()
        val disposable = model.delTrackList(footprintId)
            .subscribe({ bean ->
                if (bean.errno != 0) view?.showFailure(bean.errmsg, bean.errno) else getTracks()
            }, { e ->
                view?.showFailure(ExceptionHandler.map(e), ExceptionHandler.code)
            })
        addDisposable(disposable)
    }

    fun destroy() {
        detachView()
    }
}
