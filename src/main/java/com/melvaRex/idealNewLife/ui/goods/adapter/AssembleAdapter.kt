/*
 * Binds group-buy entries (AssembleBean) to rows showing the group id, a type label, group size,
 * leader, members still needed and time left. Tapping a row's offer view calls offerListener and
 * then detailListener; either may be null and is then skipped. Time left is computed only when a
 * row is bound, so it changes only when the row is rebound.
 */
package com.melvaRex.idealNewLife.ui.goods.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.AssembleBean
import com.melvaRex.idealNewLife.utils.TimeUtils
import java.util.Date

/**
 * data is read by position and held as given, so changes to it show only after the adapter is
 * notified.
 */
class AssembleAdapter(private val context: Context?, private val data: MutableList<AssembleBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the entry's needed group size and its group id.
     */
    var offerListener: ((Int, String) -> Unit)? = null

    var detailListener: ((AssembleBean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_new_assemble_message, parent, false)
        return AssembleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = data[position]
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_assemble_groupId).text = "团ID：${data[position].id}"
        // type 0 gets the first label; every other value gets the second.
        itemView.findViewById<TextView>(R.id.group_type).text = if (bean.type == 0) "拼团" else "拼购"
        itemView.findViewById<TextView>(R.id.tv_number_count).text = "${bean.needGroupNumber}人团"
        itemView.findViewById<TextView>(R.id.captain).text = bean.regimentalCommander
        // Members still needed is the needed size minus those already joined; for example 5 needed
        // and 3 joined shows 2.
        itemView.findViewById<TextView>(R.id.tv_number).text = "剩余${bean.needGroupNumber - bean.participateGroupNumber}人成团"

        // One tap fires both listeners, offerListener first.
        itemView.findViewById<TextView>(R.id.tv_assemble_offered).setOnClickListener {
            offerListener?.invoke(bean.needGroupNumber, bean.id)
            detailListener?.invoke(bean)
        }

        // endTimeStr is subtracted from the current epoch time in milliseconds; for example, an
        // end 90000 ms away passes 90000 to formatTimeOfDay.
        itemView.findViewById<TextView>(R.id.tv_surplus_time).text = "剩余结束时间:${TimeUtils.formatTimeOfDay(bean.endTimeStr - Date().time)}"
    }

    class AssembleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
