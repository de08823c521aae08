/*
 * Renders exchange records as rows from adapter_exchange_detail, using synthetic view access. Each
 * row shows a time, a type label, a signed amount and a coloured status. Only refused records
 * become clickable, and their click forwards the record's feedback text to a listener the host
 * registers. ExchangeFeedbackListener looks that listener up on the adapter at click time, so it
 * can be set after binding.
 */
package com.melvaRex.idealNewLife.bank.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.ExchangeDetail
import kotlinx.android.synthetic.main.adapter_exchange_detail.view.*

class ExchangeDetailAdapter(private val context: Context?, private val details: List<ExchangeDetail>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Receives the feedback string of a refused record, which may be null; setting a null listener
    // makes those clicks do nothing.
    var feedbackListener: ((String?) -> Unit)? = null
        private set
    fun setOnFeedbackListener(listener: ((String?) -> Unit)?) {
        feedbackListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ExchangeViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_exchange_detail, parent, false))

    override fun getItemCount(): Int = details.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.run {
            val detail = details[position]
            item_time.text = detail.createdOnStr
            // coinType 3 picks the first label, and every other value picks the second.
            item_type.text = if (detail.coinType == 3) "易物币兑换" else "ATT兑换"
            // The amount always gets a leading plus, so an amount of 50 is shown as +50.
            item_sum.text = "+" + detail.amount

            // Status 1 is pending, 0 is refused, and every other value counts as success. Only
            // refused rows get a click listener; a recycled holder drops the one it had.
            setOnClickListener(null)
            when (detail.status) {
                1 -> {
                    item_status.setTextColor(Color.parseColor("#333333"))
                    item_status.text = "审核中"
                }
                0 -> {
                    item_status.setTextColor(Color.parseColor("#999999"))
                    item_status.text = "拒绝"
                    this.setOnClickListener(ExchangeFeedbackListener(detail, this@ExchangeDetailAdapter, position))
                }
                else -> {
                    item_status.setTextColor(Color.parseColor("#FF3C00"))
                    item_status.text = "成功"
                }
            }
        }
    }

    class ExchangeViewHolder(item: View) : RecyclerView.ViewHolder(item)

    // Carries the record bound to this row and reads feedbackListener from the adapter only when
    // clicked.
    class ExchangeFeedbackListener(private val detail: ExchangeDetail,
                                   private val adapter: ExchangeDetailAdapter,
                                   position: Int
    )
        : View.OnClickListener {
        override fun onClick(v: View?) {
            adapter.feedbackListener?.invoke(detail.feedback)
        }
    }
}
