/*
 * Shows group-buy goods as rows from item_general_group, each with a picture, name, item count,
 * group price, struck-through retail price and a countdown. endTime is compared with
 * System.currentTimeMillis(), so it must be an epoch time in milliseconds. While endTime is ahead,
 * the row shows the time left and opens the goods detail page. Once it has passed, the row shows
 * 已结束 and does nothing. The countdown is worked out only at bind, and nothing here refreshes it
 * until the row is bound again.
 */
package com.melvaRex.idealNewLife.module.home.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.goods.activity.GoodsDetailActivity
import com.melvaRex.idealNewLife.ui.home.mvp.bean.GoodsGeneralGroup
import com.melvaRex.idealNewLife.utils.ImageLoader
import com.melvaRex.idealNewLife.utils.TimeUtils

class GeneralGroupAdapter(private val context: Context?,
                          val groups: MutableList<GoodsGeneralGroup>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.item_general_group, parent, false)
        return GeneralGroupViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        ImageLoader.loadImage(
            itemView.context,
            "http://static.shop.example/" + groups[position].primaryPicUrl,
            itemView.findViewById<ImageView>(R.id.item_iv_icon)
        )
        itemView.findViewById<TextView>(R.id.item_tv_name).text = groups[position].goodsName
        itemView.findViewById<TextView>(R.id.item_tv_number).text =
            groups[position].goodsNumber.toString() + "件"
        // The title is blank once the group has ended, leaving only 已结束 in the time field.
        itemView.findViewById<TextView>(R.id.item_tv_end_time_title).text =
            if ((groups[position].endTime - System.currentTimeMillis())>0){
                "距结束时间"
            }else{
                ""
            }

        itemView.findViewById<TextView>(R.id.item_tv_end_time).text =
            if (groups[position].endTime - System.currentTimeMillis() > 0)
                // For example, an endTime 90,000 ms after now passes 90000 to
                // TimeUtils.formatDuration. The test is strictly greater than zero, so an endTime
                // equal to now already counts as ended.
                TimeUtils.formatDuration(groups[position].endTime - System.currentTimeMillis()) else "已结束"
        itemView.findViewById<TextView>(R.id.item_tv_price).text = "￥" + groups[position].groupPrice
        itemView.findViewById<TextView>(R.id.item_tv_make_price).text =
            "￥" + groups[position].retailPrice
        // Setting this flag draws the retail price with a line through it, beside the group price.
        itemView.findViewById<TextView>(R.id.item_tv_make_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // Listeners are set only for running groups; an ended one clears those a recycled row
        // had, so it opens no detail page.
        if (groups[position].endTime - System.currentTimeMillis() > 0)
        {
            itemView.findViewById<RelativeLayout>(R.id.item_view).setOnClickListener {
                // The row and the go button both open the same detail page for this group's id.
                GoodsDetailActivity.GoodsDetailCompanion.start(itemView.context, groups[position].id)
            }
            itemView.findViewById<TextView>(R.id.item_bt_go).setOnClickListener {
                GoodsDetailActivity.GoodsDetailCompanion.start(itemView.context, groups[position].id)

            }
        } else {
            itemView.findViewById<RelativeLayout>(R.id.item_view).setOnClickListener(null)
            itemView.findViewById<TextView>(R.id.item_bt_go).setOnClickListener(null)
        }
        // Disabling the button stops its clicks.
        itemView.findViewById<TextView>(R.id.item_bt_go).isEnabled = groups[position].endTime - System.currentTimeMillis() > 0
    }

    class GeneralGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
