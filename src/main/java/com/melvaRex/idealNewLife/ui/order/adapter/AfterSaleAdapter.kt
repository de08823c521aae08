/*
 * Binds after-sale orders, one AfterSaleBean per order_goods_item row, showing time, order number,
 * picture, name, spec, prices, quantity and status text. A tap hands the row's order id to
 * onItemClickListener, which the caller sets after construction. While the listener is null, taps
 * do nothing.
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
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterSaleBean
import com.melvaRex.idealNewLife.utils.ImageLoader
import com.melvaRex.idealNewLife.utils.TimeUtils

class AfterSaleAdapter(private val context: Context?, private val data: MutableList<AfterSaleBean>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view : View = LayoutInflater.from(context).inflate(R.layout.order_goods_item,parent,false)
        return AfterSaleHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var bean =data.get(position)
        var itemView=holder.itemView

        itemView.findViewById<TextView>(R.id.order_time).text=TimeUtils.formatDateTime(bean.created_time)
        itemView.findViewById<TextView>(R.id.order_sn).text="订单编号："+bean.order_sn
        // The image address is the fixed host prefix followed directly by primary_pic_url, with no
        // separator added.
        ImageLoader.loadImage(itemView.getContext(),"http://admin.example/"+bean.primary_pic_url,itemView.findViewById(R.id.goods_img))
        itemView.findViewById<TextView>(R.id.goods_name).text=bean.goods_name
        itemView.findViewById<TextView>(R.id.goods_specs).text="规格:"+bean.goodsSpecifitionName
        itemView.findViewById<TextView>(R.id.goods_price).text="￥"+bean.retail_price//零售价
        itemView.findViewById<TextView>(R.id.goods_total).text="￥"+bean.orderPrice//购买价格
        itemView.findViewById<TextView>(R.id.goods_num).text="X"+bean.number
        itemView.findViewById<TextView>(R.id.order_type).text=bean.status_desc
        holder.itemView.setOnClickListener {
            // The listener receives bean.id captured at bind time rather than the position, so it
            // names the order that row was bound with.
            if(null!=onItemClickListener){
                onItemClickListener!!.invoke(bean.id)
            }
        }
    }

    internal class AfterSaleHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Typed as taking an order id String; it is read at tap time, so setting it after rows are
     * bound still takes effect.
     */
    var onItemClickListener:((orderId:String)->Unit)?=null
}
