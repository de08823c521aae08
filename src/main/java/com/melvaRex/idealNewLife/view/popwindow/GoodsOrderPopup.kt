/*
 * Builds a bottom sheet for ordering a group purchase. It shows the goods picture, name and group
 * price, lets the user pick a participant count from a tag list, and passes the choice out through
 * a listener. bindViews creates one IntRef starting at 0 and shares it with two objects:
 * NumberTagAdapter writes the picked count into it, and ConfirmClickListener reads it. Showing the
 * sheet dims the host window, and dismissing it restores the window.
 */
package com.melvaRex.idealNewLife.view.popwindow

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.goods.mvp.bean.GoodsInfoBean
import com.melvaRex.idealNewLife.utils.ImageLoader
import com.zhy.view.flowlayout.TagFlowLayout
import kotlin.jvm.internal.Ref

abstract class GoodsOrderPopup constructor(
    private val activity: Activity,
    private val goodsInfo: GoodsInfoBean,
) {
    /**
     * Inflated with no parent so that the PopupWindow below can hold it.
     */
    private val contentView = LayoutInflater.from(activity).inflate(R.layout.popup_goods_order, null, false)
    /**
     * Receives the group type id and the chosen count; when null, confirming still closes the
     * popup but reports nothing.
     */
    private var onSelectListener: ((Int, Int) -> Unit)? = null
    fun getGoodsInfo(): GoodsInfoBean {
        return goodsInfo
    }

    fun getOnSelectListener(): ((Int, Int) -> Unit)? {
        return onSelectListener
    }

    fun getActivity(): Activity {
        return activity
    }

    fun setOnSelectListener(onSelectListener: ((Int, Int) -> Unit)?) {
        this.onSelectListener = onSelectListener
    }

    /**
     * Declared before the init block, so it is already built when setupPopupWindow runs, because
     * initializers and init run in textual order; focusable true lets it take touches and the back
     * key.
     */
    private val popupWindow: PopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    init {
        bindViews()
        setupPopupWindow()
    }
    /**
     * Dims the activity to 70% alpha while the popup is up; the dismiss listener sets alpha back
     * to 1 and clears the dim flag, whichever way the popup closes.
     */
    fun showPopup(parent: View, gravity: Int) {
        popupWindow.showAtLocation(parent, gravity, 0, 0)
        popupWindow.setOnDismissListener {
            val lp = getActivity().window.attributes;
            lp.alpha = 1f;
            getActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getActivity().window.attributes = lp;
        }
        var lp = activity.window.attributes;
        lp.alpha = 0.7f;
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.window.attributes = lp;
    }

    private fun bindViews(){
        val goodsIcon = contentView.findViewById<ImageView>(R.id.goodsIcon)
        val path = "http://admin.shop.example/"+goodsInfo.primaryPicUrl
        ImageLoader.loadImage(contentView.context, path, goodsIcon)
        val tvGoodName = contentView.findViewById<TextView>(R.id.tv_good_name)
        tvGoodName.text = goodsInfo.goodsName
        val tvGoodPrice = contentView.findViewById<TextView>(R.id.tv_good_price)
        tvGoodPrice.text = goodsInfo.groupPrice
        val ref = Ref.IntRef()
        ref.element = 0
        val tagFlowLayout = contentView.findViewById<TagFlowLayout>(R.id.hotLayout)
        val tagFlowAdapter = NumberTagAdapter(contentView, ref, goodsInfo.numberList, this)
        tagFlowLayout.adapter = tagFlowAdapter
        contentView.findViewById<ImageView>(R.id.close_img).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.confirm).setOnClickListener(ConfirmClickListener(contentView, ref, this))

    }
    private fun setupPopupWindow() {
        // 设置背景透明
        popupWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        popupWindow.animationStyle = R.style.PopupAnimBottom
    }

    private fun dismiss() {
        popupWindow.dismiss()
    }
    /**
     * Lets ConfirmClickListener close the popup, since the companion can reach the private
     * dismiss.
     */
    companion object{
        fun dismissPopup(goodsOrderPopup: GoodsOrderPopup){
            goodsOrderPopup.dismiss()
        }
    }

}
