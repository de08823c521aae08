package com.melvaRex.idealNewLife.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.utils.ImageLoader
import com.scwang.smart.refresh.layout.util.SmartUtil

/**
 * 分享商品弹框: the goods of a shared text (its image, name and price). "查看" hands the shared
 * values to the callback and closes; the close mark just closes.
 */
class GoodsDialog : DialogFragment() {

    private var callback: ((Map<String, String>) -> Unit)? = null

    fun setCallback(callback: (Map<String, String>) -> Unit) {
        this.callback = callback
    }

    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        params?.width = SmartUtil.dp2px(300f)
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.dimAmount = 0.5f
        dialog?.window?.attributes = params
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val v = inflater.inflate(R.layout.dialog_goods, container, false)
        val goods = arguments?.getSerializable(GOODS) as HashMap<String, String>
        ImageLoader.loadImage(activity, goods["imgUrl"], v.findViewById(R.id.goods_img))
        v.findViewById<TextView>(R.id.goods_name)!!.text = goods["name"]
        v.findViewById<TextView>(R.id.goods_price)!!.text = "￥" + goods["retailPrice"]
        v.findViewById<ImageView>(R.id.close_img)!!.setOnClickListener { dismiss() }
        v.findViewById<TextView>(R.id.btn_see)!!.setOnClickListener {
            callback?.invoke(goods)
            dismiss()
        }
        return v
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
