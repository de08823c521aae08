package com.melvaRex.idealNewLife.base

/**
 * A presenter bound to one view at a time: attachView before requests, detachView when the screen goes.
 */
interface IPresenter<in V : BaseView> {
    fun attachView(mRootView: V)
    /**
     * Called when the screen goes; the activities here call it from onDestroy.
     */
    fun detachView()
}
