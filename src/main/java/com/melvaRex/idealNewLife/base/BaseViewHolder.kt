/*
 * Row holder that memoizes findViewById results per id in a SparseArrayCompat, so later lookups
 * skip searching the view tree.
 */
package com.melvaRex.idealNewLife.base

import android.view.View

import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val views: SparseArrayCompat<View> =
        SparseArrayCompat()

    fun <V : View?> findView(id: Int): V {
        var view = views[id]
        // A lookup that found nothing stores null, so it is searched again on every call.
        if (view == null) {
            view = itemView.findViewById<V>(id)
            views.put(id, view)
        }
        return view as V
    }
}
