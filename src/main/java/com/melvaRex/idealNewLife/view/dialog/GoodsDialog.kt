/*
 * Shows a shared goods on CenteredDialog. show() stores the map of shared values in the arguments
 * as a Serializable HashMap. bind() reads it back to load the image and fill in the name and
 * price, and the see button passes that same map to the callback set on the returned dialog.
 */
package com.melvaRex.idealNewLife.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.utils.ImageLoader

/**
 * 分享商品弹框: the goods of a shared text (its image, name and price). "查看" hands the shared
 * values to the callback and closes; the close mark just closes.
 */
class GoodsDialog : CenteredDialog(R.layout.dialog_goods) {

    private var callback: ((Map<String, String>) -> Unit)? = null

    fun setCallback(callback: (Map<String, String>) -> Unit) {
        this.callback = callback
    }

    @Suppress("UNCHECKED_CAST")
    override fun bind(v: View) {
        // The unchecked cast relies on show(), which stores a HashMap<String, String> under GOODS.
        val goods = arguments?.getSerializable(GOODS) as HashMap<String, String>
        ImageLoader.loadImage(activity, goods["imgUrl"], v.findViewById(R.id.goods_img))
        v.findViewById<TextView>(R.id.goods_name)!!.text = goods["name"]
        // Shows the price as given, after the yuan sign: a retailPrice of "12.5" reads ￥12.5.
        v.findViewById<TextView>(R.id.goods_price)!!.text = "￥" + goods["retailPrice"]
        v.findViewById<ImageView>(R.id.close_img)!!.setOnClickListener { dismiss() }
        v.findViewById<TextView>(R.id.btn_see)!!.setOnClickListener {
            callback?.invoke(goods)
            dismiss()
        }
    }

    companion object {
        private const val GOODS = "goods"

        fun show(fragmentManager: FragmentManager, goods: HashMap<String, String>) = GoodsDialog().run {
            arguments = Bundle().apply { putSerializable(GOODS, goods) }
            show(fragmentManager, "")
            this
        }
    }
}
