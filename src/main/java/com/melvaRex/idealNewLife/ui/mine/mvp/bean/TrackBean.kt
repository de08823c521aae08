/*
 * Wraps a read-only list of TrackListBean entries and implements java.io.Serializable.
 */
package com.melvaRex.idealNewLife.ui.mine.mvp.bean

import java.io.Serializable

data class TrackBean(
    val data : List<TrackListBean>
): Serializable
