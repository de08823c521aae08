/*
 * Base RecyclerView adapter that holds an item list, inflates the same layout for every row and
 * leaves binding to subclasses through bindItem. addItems appends and announces only the new
 * range, while setItems replaces the whole list and refreshes every row.
 */
package com.melvaRex.idealNewLife.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<T>(val context: Context?, val layoutRes: Int) :
    RecyclerView.Adapter<BaseViewHolder>() {
    var items: MutableList<T> = ArrayList()
        private set

    override fun getItemCount(): Int {
        return items.size
    }

    fun addItems(items: List<T>) {
        if (!items.isEmpty()) {
            // With 5 items held and 3 added, rows 5 to 7 are reported as inserted; an empty
            // argument sends no notification.
            val start = this.items.size
            this.items.addAll(items)
            notifyItemRangeInserted(start, items.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(context).inflate(layoutRes, null)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindItem(holder, position)
    }

    abstract fun bindItem(holder: BaseViewHolder, position: Int)

    fun setItems(items: List<T>?) {
        this.items = (items as MutableList<T>?) ?: ArrayList();
        this.notifyDataSetChanged();
    }
}
