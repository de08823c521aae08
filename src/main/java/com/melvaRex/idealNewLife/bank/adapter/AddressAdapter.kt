/*
 * Binds a fixed list of AddressBean entries into rows inflated from adapter_address, one row per
 * entry. Each bind fills the consignee, phone and a combined address line, sets the default badge
 * from is_default, and wires three clicks. Edit opens AddressEditActivity for that bean, while
 * delete and the whole row call back through listeners the host sets. The listeners are read when
 * a click happens, not when the row is bound, so they can be set or replaced after the list is
 * shown.
 */
package com.melvaRex.idealNewLife.bank.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.mine.activity.AddressEditActivity
import com.melvaRex.idealNewLife.ui.mine.mvp.bean.AddressBean

class AddressAdapter(private val context: Context,private val addresses: List<AddressBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the address id, not the row position; set it through setOnDeleteListener, and
     * passing null turns delete clicks into no-ops.
     */
    var deleteListener: ((Int) -> Unit)? = null
        private set
    fun setOnDeleteListener(listener: ((Int) -> Unit)?) {
        deleteListener = listener
    }

    var itemClickListener: ((AddressBean) -> Unit)? = null
        private set
    fun setOnItemClickListener(listener: ((AddressBean) -> Unit)?) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int { return addresses.size }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_address, parent, false)
        return AddressViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val address = addresses[position]
        holder.itemView.run {
            findViewById<TextView>(R.id.tv_consignee).text = addresses[position].userName
            findViewById<TextView>(R.id.tv_contactNumber).text = addresses[position].telNumber

            // Province always comes first, city and county are each skipped when equal to the
            // province, then detailInfo is appended. Example: province A, city A, county B, detail
            // C gives ABC.
            val strB = StringBuffer()
            strB.append(address.provinceName)
            if(address.provinceName != address.cityName)
                strB.append(address.cityName)
            if(address.provinceName != address.countyName)
                strB.append(address.countyName)
            findViewById<TextView>(R.id.tv_detailInfo).text = strB.append(address.detailInfo)

            // Opens the editor with mode 0, the bean and its id; a new listener per bind keeps a
            // recycled row tied to its current address.
            findViewById<TextView>(R.id.tv_edit).setOnClickListener (AddressEditListener(this, this@AddressAdapter, position, address))

            findViewById<TextView>(R.id.tv_delete).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    this@AddressAdapter.deleteListener?.invoke(address.id)
                }
            })

            // Values other than 0 and 1 leave the badge visibility untouched.
            if(address.is_default == 0){
                findViewById<TextView>(R.id.tv_is_default).visibility = View.GONE
            }
            else if(address.is_default == 1){
                findViewById<TextView>(R.id.tv_is_default).visibility = View.VISIBLE
            }
        }

        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(address)
        }
    }

    class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class AddressEditListener(private val itemView: View, adapter: AddressAdapter, position: Int, private val bean: AddressBean) : View.OnClickListener {
        override fun onClick(v: View?) {
            AddressEditActivity.start(itemView.context, 0, bean, bean.id)
        }
    }
}
