/*
 * Makes RecyclerView smooth scrolls stop with the target item centred in the visible area, not
 * just brought into view. smoothScrollToPosition lets the parent start its usual scroll, then
 * starts a CenterSmoothScroller for the same position, which takes over from the running one. That
 * scroller moves by the gap between the item's midpoint and the list's midpoint, at a speed set
 * from screen density.
 */
package com.melvaRex.idealNewLife.view.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager : LinearLayoutManager {

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    ) {
    }

    constructor(
        context: Context?,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        super.smoothScrollToPosition(recyclerView, state, position)
        val smoothScroller = CenterSmoothScroller(recyclerView?.context)
        smoothScroller.setTargetPosition(position)
        startSmoothScroll(smoothScroller)
    }

    private class CenterSmoothScroller internal constructor(context: Context?) :
        LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Midpoint of the visible area; a box from 0 to 1000 gives 500.
            val dtStart = boxStart + (boxEnd - boxStart) / 2
            val dtEnd = viewStart + (viewEnd - viewStart) / 2
            // Distance that puts the child's midpoint on the box's midpoint. A child from 700 to
            // 900 has midpoint 800, so this returns 500 - 800 = -300. snapPreference is ignored,
            // so alignment is always centre.
            return dtStart - dtEnd
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            // Milliseconds per pixel: 200 divided by densityDpi, so about 0.42 on a 480 dpi
            // screen. A null displayMetrics throws at the !!.
            return 200f / displayMetrics!!.densityDpi
        }
    }
}
