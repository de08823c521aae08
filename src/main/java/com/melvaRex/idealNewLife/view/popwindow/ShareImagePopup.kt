/*
 * Bottom sheet offering three share targets plus cancel. Each target row reports a fixed code to
 * the optional share listener and then closes the sheet: 0 for download_ly, 1 for wx_ly and 2 for
 * qq_ly. Cancel, back or an outside touch close it without reporting anything. Showing the sheet
 * dims the activity window to 70% alpha; the dismiss listener restores alpha 1 and clears the dim
 * flag.
 */
package com.melvaRex.idealNewLife.view.popwindow

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.melvaRex.idealNewLife.R

class ShareImagePopup constructor (private val activity: Activity){
    private val contentView = LayoutInflater.from(activity).inflate(R.layout.popup_share_image, null, false)
    /**
     * Receives the code of the tapped target; when left null, taps only close the sheet.
     */
    private var onShareListener: ((Int) -> Unit)? = null
    fun getOnShareListener(): ((Int) -> Unit)? {
        return onShareListener
    }

    fun getActivity(): Activity {
        return activity
    }

    fun setOnShareListener(onShareListener: ((Int) -> Unit)?) {
        this.onShareListener = onShareListener
    }


    companion object {
        fun dismissPopup(shareImagePopup: ShareImagePopup){
            shareImagePopup.dismiss()
        }
    }
    /**
     * Focusable so it takes input while shown; it is declared above init so that setupPopupWindow
     * finds it set.
     */
    private val popupWindow: PopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    init {
        bindViews()
        setupPopupWindow()
    }
    private fun bindViews(){
        contentView.findViewById<LinearLayout>(R.id.download_ly).setOnClickListener {
            onShareListener?.invoke(0)
            dismissPopup(this)
        }
        contentView.findViewById<LinearLayout>(R.id.wx_ly).setOnClickListener {
            onShareListener?.invoke(1)
            dismissPopup(this)
        }
        contentView.findViewById<LinearLayout>(R.id.qq_ly).setOnClickListener {
            onShareListener?.invoke(2)
            dismissPopup(this)
        }
        contentView.findViewById<Button>(R.id.cancel).setOnClickListener {
            dismissPopup(this)
        }
    }
    private fun setupPopupWindow() {
        // 设置背景透明
        popupWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
        // Lets a touch outside the sheet dismiss it, which also fires the dismiss listener and
        // undims the window.
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        popupWindow.animationStyle = R.style.PopupAnimBottom
    }

    fun showPopup(parent: View, gravity: Int,x: Int,y: Int) {
        popupWindow.showAtLocation(parent, gravity, x, y)
        popupWindow.setOnDismissListener {
            val lp = getActivity().window.attributes;
            lp.alpha = 1f;
            getActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getActivity().window.attributes = lp;
        }
        // The attributes are changed and then assigned back, since the window applies new
        // attributes only when they are set.
        val lp = activity.window.attributes;
        lp.alpha = 0.7f;
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.window.attributes = lp;
    }


    private fun dismiss() {
        popupWindow.dismiss()
    }
}
