/*
 * Lists withdrawal records in withdraw_item rows, each with a labelled amount, service charge,
 * formatted add time and amount actually received, plus a coloured status. All binding happens in
 * onBindViewHolder, which looks up views by id on the row it is given.
 */
package com.melvaRex.idealNewLife.bank.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.WithdrawInfoBean
import com.melvaRex.idealNewLife.utils.TimeUtils

class WithdrawAdapter(private val context: Context, private val data: List<WithdrawInfoBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.withdraw_item, parent, false)
        return WithdrawViewHolder(view)
    }

    /**
     * The suppression covers the labels built by joining a fixed label with a value.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.apply {
            findViewById<TextView>(R.id.amount).text = "提现金额：" + data[position].amount
            findViewById<TextView>(R.id.serviceCharge).text = "手续费：" + data[position].serviceCharge
            findViewById<TextView>(R.id.addTime).text = TimeUtils.formatDateTime(data[position].addTime)
            findViewById<TextView>(R.id.zhiChuBonus).text = "实际到账：" + data[position].zhiChuBonus

            // Status 1 shows issued in green, 0 shows pending review in a fixed hex colour, and
            // every other value, negatives included, shows rejected in red. Each branch sets both
            // text and colour, so a reused row never keeps the colour from its earlier record.
            when (data[position].status) {
                1 -> {
                    findViewById<TextView>(R.id.status).text = "已发放"
                    findViewById<TextView>(R.id.status).setTextColor(Color.GREEN)
                }
                0 -> {
                    findViewById<TextView>(R.id.status).text = "待审核"
                    findViewById<TextView>(R.id.status).setTextColor(Color.parseColor("#FF3C00"))
                }
                else -> {
                    findViewById<TextView>(R.id.status).text = "拒绝"
                    findViewById<TextView>(R.id.status).setTextColor(Color.RED)
                }
            }
        }
    }

    class WithdrawViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
