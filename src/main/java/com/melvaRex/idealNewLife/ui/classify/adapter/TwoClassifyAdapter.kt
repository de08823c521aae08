/*
 * Adapter for second-level categories. Each row shows a category name above a nested three-column
 * grid of that category's goods, which GoodsAdapter fills.
 */
package com.melvaRex.idealNewLife.ui.classify.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.classify.mvp.bean.TwoClassify

class TwoClassifyAdapter(private val context: Context?, private val data: List<TwoClassify>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return TwoClassifyViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_classify,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.classify_name).text = data[position].name
        val goodsRl = itemView.findViewById<RecyclerView>(R.id.item_classify_rl)
        // A new GridLayoutManager and GoodsAdapter are built on every bind, so a recycled row
        // never keeps goods from the category it showed before.
        goodsRl.layoutManager = GridLayoutManager(itemView.context, 3)
        goodsRl.adapter = GoodsAdapter(itemView.context, data[position].goods)
    }

    /**
     * Holder with no cached views, so onBindViewHolder looks them up on every bind.
     */
    class TwoClassifyViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
