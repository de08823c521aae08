/*
 * Draws after-sale log entries as a vertical timeline: each row shows the entry's content and its
 * createTime formatted by TimeUtils.formatDateTime, with a status dot and a connecting line.
 * Whatever sits at index 0 of mData is styled as the current step, with a larger dot and highlight
 * colour. Every other row gets a smaller dot and grey text.
 */
package com.melvaRex.idealNewLife.ui.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterSaleLogs
import com.melvaRex.idealNewLife.utils.TimeUtils
import com.scwang.smart.refresh.layout.util.SmartUtil

class AfterLogsAdapter (private val context: Context?, private val mData: MutableList<AfterSaleLogs>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view : View = LayoutInflater.from(context).inflate(R.layout.after_sale_log_item,parent,false)
        return AfterSaleLogHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var itemView=holder.itemView
        // Any exception raised while binding is printed and swallowed, leaving the row with
        // whatever had been set before the failure.
        try {
            itemView.findViewById<TextView>(R.id.tv_status).text=mData.get(position).content
            itemView.findViewById<TextView>(R.id.tv_time).text= TimeUtils.formatDateTime(mData.get(position).createTime)
            // Both branches set the image, dot size, both text colours and the line layout,
            // because a recycled holder keeps the previous row's settings; e.g. a view that showed
            // row 0 and is rebound to row 3 must be shrunk back to 10dp and turned grey.
            if(position==0){
                itemView.findViewById<ImageView>(R.id.iv_status).setImageResource(R.drawable.status2)
                var params= RelativeLayout.LayoutParams(SmartUtil.dp2px(15f),SmartUtil.dp2px(15f))
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                itemView.findViewById<ImageView>(R.id.iv_status).layoutParams=params
                itemView.findViewById<TextView>(R.id.tv_time).setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.cF6C056))
                itemView.findViewById<TextView>(R.id.tv_status).setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.cF6C056))
                // Width 1dp and height -1, which is MATCH_PARENT; the BELOW rule starts the line
                // under the first dot, so no line is drawn above the first entry.
                var params2= RelativeLayout.LayoutParams(SmartUtil.dp2px(1f),-1)
                params2.addRule(RelativeLayout.BELOW,R.id.iv_status)
                params2.addRule(RelativeLayout.CENTER_IN_PARENT)
                itemView.findViewById<ImageView>(R.id.iv_line).layoutParams=params2
            }else{
                itemView.findViewById<ImageView>(R.id.iv_status).setImageResource(R.drawable.status1)
                var params= RelativeLayout.LayoutParams(SmartUtil.dp2px(10f),SmartUtil.dp2px(10f))
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                itemView.findViewById<ImageView>(R.id.iv_status).layoutParams=params
                itemView.findViewById<TextView>(R.id.tv_time).setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.c666666))
                itemView.findViewById<TextView>(R.id.tv_status).setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.c666666))
                var params2= RelativeLayout.LayoutParams(SmartUtil.dp2px(1f),-1)
                params2.addRule(RelativeLayout.CENTER_IN_PARENT)
                itemView.findViewById<ImageView>(R.id.iv_line).layoutParams=params2
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }
    internal class AfterSaleLogHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
