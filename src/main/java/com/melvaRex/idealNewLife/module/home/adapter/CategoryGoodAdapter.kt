/*
 * Shows a list of goods in rows built from the item_home_hot layout. Each bind loads the picture
 * from a fixed host plus listPicUrl, sets the name and price, and makes the row open that good's
 * detail page. The list is read on every bind, so whoever changes it must notify the adapter
 * before rows redraw.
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
import com.melvaRex.idealNewLife.ui.home.mvp.bean.CategoryGood
import com.melvaRex.idealNewLife.utils.ImageLoader

class CategoryGoodAdapter(val context: Context?,
                          val categoryGoods: MutableList<CategoryGood>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return categoryGoods.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_home_hot, parent, false)
        return CategoryGoodViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        // The URL is the host prefix joined directly to listPicUrl, so that field has to be a path
        // relative to that host.
        ImageLoader.loadImage(itemView.context, "http://static.shop.example/" + categoryGoods[position].listPicUrl, itemView.findViewById<ImageView>(R.id.item_home_hot_iv))
        itemView.findViewById<TextView>(R.id.item_home_hot_name).text = categoryGoods[position].goodsName
        // The price is the ￥ sign followed by groupPrice as text, so 19.9 shows as ￥19.9.
        itemView.findViewById<TextView>(R.id.item_home_hot_price).text ="￥"+ categoryGoods[position].groupPrice
        holder.itemView.setOnClickListener {
            GoodsDetailActivity.GoodsDetailCompanion.start(context, categoryGoods[position].id)
        }
    }


    class CategoryGoodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
