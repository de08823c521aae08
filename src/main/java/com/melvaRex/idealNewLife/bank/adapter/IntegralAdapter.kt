/*
 * Lists IntegralList records in integral_item rows, each showing the type name, a signed amount
 * and the time string as given. onBindViewHolder reads the record at the position again for each
 * field.
 */
package com.melvaRex.idealNewLife.bank.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.IntegralList

class IntegralAdapter(private val context: Context?, private val mData: List<IntegralList>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.integral_item, parent, false)
        return IntegralViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        view.findViewById<TextView>(R.id.integral_name).text = mData[position].typeName
        // Any nonzero flow counts as outgoing, e.g. flow 1 with money 30 shows "-30", while flow 0
        // with money 30 shows "+30".
        view.findViewById<TextView>(R.id.integral_sum).text = if (mData[position].flow != 0) {"-" + mData[position].money} else {"+" + mData[position].money}
        view.findViewById<TextView>(R.id.integral_time).text = mData[position].time

    }

    class IntegralViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
