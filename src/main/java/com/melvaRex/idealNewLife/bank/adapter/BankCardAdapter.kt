/*
 * Shows bank cards as rows from adapter_bank_card, each with the bank name and the bankCode value.
 * A delete icon and the row itself report back through listeners that the host sets. Both
 * listeners are read at click time, so setting them after binding still works.
 */
package com.melvaRex.idealNewLife.bank.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.BankCardInfoBean

/**
 * Desc: 银行卡Adapter
 */
class BankCardAdapter(private val context: Context?,private val cards : List<BankCardInfoBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Exposes the same list the adapter binds from; the delete click reads it to find the card.
     */
    fun getCards() = cards

    var deleteListener: ((Int) -> Unit)? = null
        private set
    fun setOnDeleteListener(listener: ((Int) -> Unit)?) {
        deleteListener = listener
    }

    var itemClickListener: ((BankCardInfoBean) -> Unit)? = null
        private set
    fun setOnItemClickListener(listener: ((BankCardInfoBean) -> Unit)?) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int { return cards.size }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_bank_card, parent, false)
        return BankCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val card = cards[position]
        holder.itemView.run {
            findViewById<TextView>(R.id.tv_bankName).text = card.bankName
            findViewById<TextView>(R.id.tv_bankAccount).text = card.bankCode

            findViewById<ImageView>(R.id.delete_card).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Passes the card's id, looked up by the position captured at bind time, not
                    // the position itself.
                    this@BankCardAdapter.deleteListener?.invoke(this@BankCardAdapter.getCards()[position].id)
                }
            })
        }

        // Row clicks hand the whole card bean to itemClickListener.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(card)
        }
    }

    class BankCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
