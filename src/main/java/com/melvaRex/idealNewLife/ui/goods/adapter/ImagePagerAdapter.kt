/*
 * Pages through a fixed list of ready-made ImageViews, using each view itself as the key for its
 * page.
 */
package com.melvaRex.idealNewLife.ui.goods.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

class ImagePagerAdapter(private val imageViews: List<ImageView>) : PagerAdapter() {

    override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
        // An identity check is enough because instantiateItem returns the page's view itself.
        return arg0 === arg1
    }

    override fun getCount(): Int {
        return imageViews.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // destroyItem removes this same view, so it can be added again when the page returns.
        container.addView(imageViews[position])
        return imageViews[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(imageViews[position])
    }
}
