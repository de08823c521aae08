package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.IPresenter

/**
 * Describe:浏览过的商品P
 *
 */
interface TrackPresenterContract : IPresenter<TrackView>
