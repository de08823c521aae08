/*
 * Wraps an adapter so that a RecyclerView can hold it under a plain ViewHolder type. Each override
 * forwards to the wrapped adapter. An observer registered at construction turns every change the
 * wrapped adapter reports into notifyDataSetChanged on this adapter.
 */
package com.melvaRex.idealNewLife.view.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter that shows another adapter's items through itself: views, binding, count and view types
 * are the wrapped adapter's, and its change notices are passed on as a full refresh.
 */
class WrapperAdapter(adapter: RecyclerView.Adapter<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cast is unchecked; it holds because the holders passed back to inner are the ones inner
     * created.
     */
    @Suppress("UNCHECKED_CAST")
    private val inner = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

    init {
        // Position details are dropped, so each change rebinds all visible items rather than only
        // the affected range.
        inner.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                notifyDataSetChanged()
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        inner.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        inner.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int = inner.itemCount

    override fun getItemViewType(position: Int): Int = inner.getItemViewType(position)
}
