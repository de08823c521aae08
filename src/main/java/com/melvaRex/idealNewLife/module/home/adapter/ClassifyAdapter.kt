/*
 * Holds one row per OneClassifyBean, each inflated from item_goods_classify_title. Binding writes
 * no bean data into the row and only attaches a click listener with an empty body.
 */
package com.melvaRex.idealNewLife.module.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.classify.mvp.bean.OneClassifyBean

/**
 * 分类适配器
 */
class ClassifyAdapter(private val context: Context?,
                      private val classifies : MutableList<OneClassifyBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The classifies list is held by reference, so after it changes and the adapter is notified,
     * its new size sets the row count.
     */
    override fun getItemCount(): Int {
        return classifies.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_goods_classify_title, parent, false)
        return ClassifyViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        with(holder.itemView) {
            setOnClickListener { }
        }

    }

    class ClassifyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
