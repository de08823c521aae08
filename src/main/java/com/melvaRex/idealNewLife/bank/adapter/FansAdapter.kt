/*
 * Displays fans as rows from adapter_fans_list with username, mobile, a grade label in tv_price
 * and the formatted registration time. The label comes from member_grade: grade 1 takes its
 * wording from register_grade, and other grades use their own mapping. A grade-30 member with a
 * positive directorLevel shows that level instead. Rows have no click handling.
 */
package com.melvaRex.idealNewLife.bank.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.FansList
import com.melvaRex.idealNewLife.utils.TimeUtils

class FansAdapter(private val context: Context?, private val fans : List<FansList>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = fans.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_fans_list, parent, false)
        return FansViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.run {
            findViewById<TextView>(R.id.tv_fansId).text = fans[position].username
            findViewById<TextView>(R.id.tv_phone).text = fans[position].mobile
            findViewById<TextView>(R.id.tv_price).text = "￥" + fans[position].teamPv
            // For member_grade 1, register_grade 1, 10, 20, 30 or 40 maps to a label, and anything
            // else gets the unknown label.
            when(fans[position].member_grade){
                1->{
                    findViewById<TextView>(R.id.tv_price).text = when(fans[position].register_grade){
                        1 -> "普通会员"
                        10 -> "预备团长"
                        20 -> "1星团长"
                        30 -> "2星团长"
                        40 -> "3星团长"
                        else -> "未知状态"
                    }
                }
                else->{
                    // Only 10, 20 and 30 have labels here; 1 never reaches this branch.
                    findViewById<TextView>(R.id.tv_price).text = when(fans[position].member_grade){
                        10 -> "一级代理"
                        20 -> "二级代理"
                        30 -> "三级代理"
                        else -> "未知状态"
                    }
                    // Replaces the grade-30 label, so directorLevel 2 shows 2 followed by the
                    // suffix.
                    if(fans[position].member_grade == 30 && fans[position].directorLevel > 0){
                        findViewById<TextView>(R.id.tv_price).text = fans[position].directorLevel.toString() + "星董事"
                    }
                }
            }
            // register_time goes through TimeUtils.formatDateTime, which defines the shown format.
            findViewById<TextView>(R.id.tv_registerTime).text = TimeUtils.formatDateTime(fans[position].register_time)

        }
    }

    class FansViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
