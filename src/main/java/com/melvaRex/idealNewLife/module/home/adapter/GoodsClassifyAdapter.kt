/*
 * Lists the goods of a category in rows that reuse the item_home_hot layout. Each bind loads the
 * picture from a fixed host plus primary_pic_url, shows the name and prodect_price, and opens the
 * goods detail page for the row's id on click. The list is read on each bind, so changes to it
 * need an adapter notify before rows redraw.
 */
package com.melvaRex.idealNewLife.module.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.goods.activity.GoodsDetailActivity
import com.melvaRex.idealNewLife.ui.home.mvp.bean.GoodsClassify
import com.melvaRex.idealNewLife.utils.ImageLoader

/**
 * 商品分类适配器
 */
class GoodsClassifyAdapter(val context: Context?,
                           val goodsClassifies: MutableList<GoodsClassify>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return goodsClassifies.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_home_hot, parent, false)
        return GoodsClassifyViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        ImageLoader.loadImage(itemView.context, "http://static.shop.example/" + goodsClassifies[position].primary_pic_url, itemView.findViewById<ImageView>(R.id.item_home_hot_iv))
        itemView.findViewById<TextView>(R.id.item_home_hot_name).text = goodsClassifies[position].name
        // The price reads ￥ followed by prodect_price as text, so 25 gives ￥25.
        itemView.findViewById<TextView>(R.id.item_home_hot_price).text ="￥"+ goodsClassifies[position].prodect_price
        holder.itemView.setOnClickListener {
            GoodsDetailActivity.GoodsDetailCompanion.start(context, goodsClassifies[position].id)

        }
    }


    class GoodsClassifyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
