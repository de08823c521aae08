/*
 * Lists RemittanceLogBean entries using the fans_item layout, reusing that layout's ids for the
 * amount, the formatted creation time and a status label. Binding happens on every
 * onBindViewHolder call, on the row RecyclerView hands back.
 */
package com.melvaRex.idealNewLife.bank.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.RemittanceLogBean
import com.melvaRex.idealNewLife.utils.DateUtils

class RemittanceLogAdapter(private val context: Context, private val data: List<RemittanceLogBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = data.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.fans_item, parent, false)
        return RemittanceLogViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.apply {
            val item = data[position]
            // The amount always gets a plus sign, e.g. 100 shows as +100.
            findViewById<TextView>(R.id.tv_fansId).text = "+${item.amount}"
            findViewById<TextView>(R.id.tv_registerTime).text = DateUtils.formatMillis(item.createdOn)
            // Status 1 shows as applying, 2 as processed and 3 as rejected; any other value leaves
            // tv_status text untouched in this bind.
            when (item.status) {
                1 -> findViewById<TextView>(R.id.tv_status).text = "申请中"
                2 -> findViewById<TextView>(R.id.tv_status).text = "已处理"
                3 -> findViewById<TextView>(R.id.tv_status).text = "已拒绝"
            }
        }
    }

    class RemittanceLogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
