/*
 * Shows a fixed list of CategoryGood items in a RecyclerView, with one category_item row per item
 * showing a picture, a name and a price. onCreateViewHolder inflates a row into a plain
 * GoodsViewHolder, and onBindViewHolder fills it by looking up views by id on each bind.
 */
package com.melvaRex.idealNewLife.bank.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.home.mvp.bean.CategoryGood
import com.melvaRex.idealNewLife.utils.ImageLoader

class GoodsAdapter(private val context: Context?, private val data: List<CategoryGood>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false)
        return GoodsViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val goods = data[position]
        holder.itemView.apply {
            // The picture address is built by appending listPicUrl to a fixed host prefix, so
            // listPicUrl is taken as a path under that host.
            ImageLoader.loadImage(context, "http://images.shop.example/${goods.listPicUrl}", findViewById<ImageView>(R.id.goods_img))
            findViewById<TextView>(R.id.goods_name).text = goods.goodsName
            // The price gets the yuan sign in front, e.g. retailPrice 12.5 shows as ￥12.5.
            findViewById<TextView>(R.id.goods_price).text = "￥${goods.retailPrice}"
        }
    }


    class GoodsViewHolder(item: View) : RecyclerView.ViewHolder(item)
}
