/*
 * Shows notices as rows from item_notice with the title, formatted send time, content and a read
 * label, and opens a notice's detail page on click. Clicking also sets the bean's isRead to 0 in
 * memory. Nothing here rebinds the row, so its label changes only when the row is bound again.
 */
package com.melvaRex.idealNewLife.module.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.home.activity.NoticeDetailActivity
import com.melvaRex.idealNewLife.ui.home.mvp.bean.NoticeBean
import com.melvaRex.idealNewLife.utils.TimeUtils

/**
 * 通知
 */
class NoticeAdapter(val context: Context?, private val notices: MutableList<NoticeBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun getItemCount(): Int {
        return notices.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false)
        return NoticeViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       val notice = notices[position]
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.notice_title).text = notice.title
        itemView.findViewById<TextView>(R.id.notice_time).text =
            TimeUtils.formatDateTime(notice.sendDate)
        itemView.findViewById<TextView>(R.id.notice_synopsis).text = notice.content
        // An isRead of 1 is labelled 未读 (unread). Any other value, 0 included, shows 已读.
        if (notice.isRead == 1) {
            itemView.findViewById<TextView>(R.id.notice_type).text = "未读"
        } else {
            itemView.findViewById<TextView>(R.id.notice_type).text = "已读"
        }
        holder.itemView.setOnClickListener {
            notice.isRead=0
            // The id is passed to the detail page as a string, so 42 becomes "42".
            NoticeDetailActivity.launch(context, notice.id.toString())

        }
    }
    class NoticeViewHolder(itemView:View):RecyclerView.ViewHolder(itemView)
}
