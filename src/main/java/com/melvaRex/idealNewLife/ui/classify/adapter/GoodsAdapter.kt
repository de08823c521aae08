/*
 * Grid-cell adapter for goods. Each cell shows the product image, loaded through ImageLoader from
 * a fixed URL prefix joined to the item's picture path, and the product name. A tap opens the
 * goods detail screen for that item's id.
 */
package com.melvaRex.idealNewLife.ui.classify.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.classify.mvp.bean.GoodsList
import com.melvaRex.idealNewLife.ui.goods.activity.GoodsDetailActivity
import com.melvaRex.idealNewLife.utils.ImageLoader

class GoodsAdapter(val context: Context?, val goods: List<GoodsList>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return goods.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating against the parent with attachToRoot false lets the cell take its layout
        // params from the RecyclerView without adding it yet.
        return GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        ImageLoader.loadImage(itemView.context, "http://admin.shop.example/"+goods[position].primary_pic_url, itemView.findViewById(R.id.classify_img))
        itemView.findViewById<TextView>(R.id.classify_name).text = goods[position].name
        holder.itemView.setOnClickListener {
            // The id is a String that is parsed to Int only when tapped, so an id that is not
            // numeric throws NumberFormatException inside the click handler.
            GoodsDetailActivity.start(context, Integer.parseInt(goods[position].id))
        }
    }

    class GoodsViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
