/*
 * Shows the goods of one order, each OrderDetailBean becoming a row with picture, name, spec,
 * retail price and quantity. Rows have no click handling, and the list is only read.
 */
package com.melvaRex.idealNewLife.ui.order.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.order.mvp.bean.OrderDetailBean
import com.melvaRex.idealNewLife.utils.ImageLoader

class OrderDetailAdapter(private val context: Context?,private val data: MutableList<OrderDetailBean>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View = LayoutInflater.from(context).inflate(R.layout.order_detail_item,parent,false)
        return OrderDetailHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var itemView=holder.itemView
        // The picture address is a fixed host prefix plus primary_pic_url; ImageLoader receives
        // the item's context and the goods_img view to fill.
        ImageLoader.loadImage(itemView.getContext(),"http://admin.example/"+data.get(position).primary_pic_url,itemView.findViewById(R.id.goods_img))
        itemView.findViewById<TextView>(R.id.goods_name).text=data.get(position).goods_name
        // The SuppressLint on this method covers these concatenated labels, which put a literal
        // prefix before each bean value.
        itemView.findViewById<TextView>(R.id.goods_spec).text="规格:"+data.get(position).spec
        itemView.findViewById<TextView>(R.id.goods_price).text="￥"+data.get(position).retail_price
        itemView.findViewById<TextView>(R.id.goods_num).text="x"+data.get(position).number
    }
    internal class OrderDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
