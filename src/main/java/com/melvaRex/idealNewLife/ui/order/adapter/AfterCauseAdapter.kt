/*
 * Shows a list of AfterCauseBean names where the user picks one at a time. Tapping a row reports
 * its position to itemClickListener, stores it in selectedPosition and rebinds every row. Each
 * bind then colours and marks a row by comparing its position with that stored index.
 */
package com.melvaRex.idealNewLife.ui.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterCauseBean

class AfterCauseAdapter(private val context: Context?, private val data :MutableList<AfterCauseBean>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 matches no row, so nothing is highlighted until the first tap; only a tap changes it
     * afterwards.
     */
    private var selectedPosition :Int=-1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View = LayoutInflater.from(context).inflate(R.layout.after_sale_cause_item,parent,false)
        return AfterCauseHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var itemView=holder.itemView
        var bean=data.get(position)
        itemView.findViewById<TextView>(R.id.item_name).text=bean.name
        itemView.findViewById<TextView>(R.id.item_name).isSelected=selectedPosition==position
        if(position==selectedPosition){
            itemView.findViewById<TextView>(R.id.item_name).setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.cF6C056))
        }else{
            itemView.findViewById<TextView>(R.id.item_name).setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.c999999))
        }
        holder.itemView.setOnClickListener {
            if(null!=itemClickListener){
                itemClickListener!!.invoke(position)
            }
            selectedPosition=position
            // Rebinding all rows redraws both the old and the new selection; e.g. moving from row
            // 2 to row 4 turns row 2 grey and highlights row 4.
            notifyDataSetChanged()
        }
    }
    internal class AfterCauseHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    var itemClickListener:((position:Int)->Unit)?=null
}
