/*
 * Adapter for a column of category titles in which one row is highlighted, tracked by
 * selectedPosition. A tap reports its index through onItemClick, stores it and redraws all rows,
 * and selectPosition moves the highlight from outside. The highlighted row gets dark bold 13sp
 * text on a selected background, and every other row gets colorPrimary text at normal weight and
 * 12sp. A payload overload restyles a single row as selected without rebinding its text.
 */
package com.melvaRex.idealNewLife.ui.classify.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.classify.mvp.bean.ClassifyBean
import com.melvaRex.idealNewLife.view.TextAutoResize

class ClassifyTitleAdapter(private val context: Context?, private val titles: List<ClassifyBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var selectedPosition = 0

    var onItemClick: ((Int) -> Unit)? = null

    /**
     * Stores the index and rebinds only that row, with no payload, so the full bind path runs for
     * it.
     */
    fun selectPosition(position: Int) {
        selectedPosition = position
        notifyItemChanged(selectedPosition)
    }


    /**
     * Payload value that the three-argument onBindViewHolder treats as a request to style a row as
     * selected.
     */
    private val SELECTED_PAYLOAD = 101
    fun getSelectedPayload(): Int = SELECTED_PAYLOAD

    override fun getItemCount(): Int = titles.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return TitleViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_title, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        itemView.findViewById<TextAutoResize>(R.id.title_name).text = titles[position].name
        // 设置选中状态
        if (position == selectedPosition) { // 选中状态
            itemView.findViewById<LinearLayout>(R.id.title_back).isSelected = true
            itemView.findViewById<TextAutoResize>(R.id.title_name).setTextColor(Color.rgb(38,38,38))
            itemView.findViewById<TextAutoResize>(R.id.title_name).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            holder.itemView.findViewById<TextAutoResize>(R.id.title_name).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        } else { // 未选中状态
            itemView.findViewById<LinearLayout>(R.id.title_back).isSelected = false
            itemView.context?.resources?.getColor(R.color.colorPrimary)?.let {
                itemView.findViewById<TextAutoResize>(R.id.title_name)
                    .setTextColor(it)
            }
            itemView.findViewById<TextAutoResize>(R.id.title_name).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            holder.itemView.findViewById<TextAutoResize>(R.id.title_name).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }

        // The listener captures the position seen by this bind, and notifyDataSetChanged then
        // rebinds every row, which clears the old highlight.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(position)
            selectedPosition = position
            notifyDataSetChanged()
        }

    }

override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
    // RecyclerView passes an empty payload list for a plain rebind, so that case falls through to
    // the full bind above.
    if (payloads.isEmpty()) {
        // 如果没有payload，执行完整的绑定
        onBindViewHolder(holder, position)
    } else {
        // 如果有特定的payload，执行相应的局部更新
        val payload = payloads[0]
        // Only the first payload is checked, and a non-Int value or any other number leaves the
        // row unchanged.
        if (payload is Int) {
            if (payload == getSelectedPayload()) {
                // 如果是选中状态的更新
                with(holder.itemView) {
                    findViewById<LinearLayout>(R.id.title_back).isSelected = true
                    holder.itemView.findViewById<TextAutoResize>(R.id.title_name)
                        .setTextColor(Color.rgb(38, 38, 38))
                    holder.itemView.findViewById<TextAutoResize>(R.id.title_name).typeface =
                        Typeface.defaultFromStyle(Typeface.BOLD)
                    holder.itemView.findViewById<TextAutoResize>(R.id.title_name)
                        .setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                }
                // After restyling, this row's index becomes the stored selection, and other rows
                // are not rebound.
                selectedPosition = position
            }
        }
    }
}



    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
