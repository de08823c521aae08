/*
 * Lists logistics trace entries as a timeline, each row showing the AcceptStation text and the
 * AcceptTime string as received, without reformatting. The row at index 0 is emphasised with a
 * 15dp status2 dot, highlight colour and a line starting below its dot. Later rows get a 10dp
 * status1 dot, grey text and a full-height line.
 */
package com.melvaRex.idealNewLife.ui.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.order.mvp.bean.TracesList
import com.scwang.smart.refresh.layout.util.SmartUtil

class LogisticsAdapter (private val context: Context?,private val mData:MutableList<TracesList>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view : View = LayoutInflater.from(context).inflate(R.layout.logistics_item,parent,false)
        return TracesHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var itemView=holder.itemView
        // Exceptions during binding, for example from a view id the layout lacks, are printed and
        // ignored, so one bad row does not stop the list from binding.
        try {
            itemView.findViewById<TextView>(R.id.tv_status).text=mData.get(position).AcceptStation
            itemView.findViewById<TextView>(R.id.tv_time).text= mData.get(position).AcceptTime
            // Each property is set in both branches because the holder may last have shown the
            // other kind of row; with three traces, row 0 is highlighted and rows 1 and 2 are
            // grey, whichever holders they reuse.
            if(position==0){
                itemView.findViewById<ImageView>(R.id.iv_status).setImageResource(R.drawable.status2)
                var params= RelativeLayout.LayoutParams(SmartUtil.dp2px(15f), SmartUtil.dp2px(15f))
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                itemView.findViewById<ImageView>(R.id.iv_status).layoutParams=params
                // Colours are read through Resources.getColor from the item's own context.
                itemView.findViewById<TextView>(R.id.tv_time).setTextColor(itemView.getContext().getResources().getColor(R.color.cF6C056))
                itemView.findViewById<TextView>(R.id.tv_status).setTextColor(itemView.getContext().getResources().getColor(R.color.cF6C056))
                // -1 is MATCH_PARENT, so the 1dp line spans the row height, and only in the first
                // row does it begin under the dot.
                var params2= RelativeLayout.LayoutParams(SmartUtil.dp2px(1f), -1)
                params2.addRule(RelativeLayout.BELOW,R.id.iv_status)
                params2.addRule(RelativeLayout.CENTER_IN_PARENT)
                itemView.findViewById<ImageView>(R.id.iv_line).layoutParams=params2
            }else{
                itemView.findViewById<ImageView>(R.id.iv_status).setImageResource(R.drawable.status1)
                var params= RelativeLayout.LayoutParams(SmartUtil.dp2px(10f), SmartUtil.dp2px(10f))
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                itemView.findViewById<ImageView>(R.id.iv_status).layoutParams=params
                itemView.findViewById<TextView>(R.id.tv_time).setTextColor(itemView.getContext().getResources().getColor(R.color.c666666))
                itemView.findViewById<TextView>(R.id.tv_status).setTextColor(itemView.getContext().getResources().getColor(R.color.c666666))
                var params2= RelativeLayout.LayoutParams(SmartUtil.dp2px(1f), -1)
                params2.addRule(RelativeLayout.CENTER_IN_PARENT)
                itemView.findViewById<ImageView>(R.id.iv_line).layoutParams=params2
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }
    internal class TracesHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
