package com.melvaRex.idealNewLife.mvp.view2

import com.melvaRex.idealNewLife.base.BaseView
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.TrackListBean

/**
 * Describe:浏览过的商品V
 *
 */
interface TrackView : BaseView {
	fun showFailure(message: String, code: Int)

	fun showTrackList(trackList: List<TrackListBean>)

	/**
	 * Clearing all footprints reports its outcome through its own pair of callbacks.
	 */
	fun onDeleteAllSuccess()

	fun onDeleteAllFailed()
}
