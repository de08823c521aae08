/*
 * Shows a bottom sheet with a code option and a cancel button. Tapping the code row calls the
 * optional click listener and then closes the sheet; cancel only closes it. While the sheet is
 * showing, the host activity's window is dimmed to 70% alpha, and the dismiss listener restores
 * full alpha and clears the dim flag. x and y let the caller offset the sheet from the gravity
 * anchor.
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

class ShareCodePopup constructor (private val activity: Activity){
    private val contentView = LayoutInflater.from(activity).inflate(R.layout.pop_share, null, false)
    private var onCodeClickListener: (() -> Unit)? = null
    fun getOnCodeClickListener(): (() -> Unit)? {
        return onCodeClickListener
    }

    fun getActivity(): Activity {
        return activity
    }

    fun setOnCodeClickListener(onCodeClickListener: (() -> Unit)?) {
        this.onCodeClickListener = onCodeClickListener
    }


    companion object {
        fun dismissPopup(shareCodePopup: ShareCodePopup){
            shareCodePopup.dismiss()
        }
    }
    /**
     * Must stay above the init block: property initializers and init run in textual order, so
     * otherwise setupPopupWindow would see an unset field.
     */
    private val popupWindow: PopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    init {
        bindViews()
        setupPopupWindow()
    }
    private fun bindViews(){
        contentView.findViewById<LinearLayout>(R.id.code_ly).setOnClickListener {
            // A null listener still closes the sheet.
            onCodeClickListener?.invoke()
            dismissPopup(this)
        }
        contentView.findViewById<Button>(R.id.cancel).setOnClickListener {
            dismissPopup(this)
        }
    }
    private fun setupPopupWindow() {
        // 设置背景透明
        popupWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        popupWindow.animationStyle = R.style.PopupAnimBottom
    }

    fun showPopup(parent: View, gravity: Int,x: Int,y: Int) {
        popupWindow.showAtLocation(parent, gravity, x, y)
        // Set right after showAtLocation and before any tap can be handled, so every dismissal,
        // including outside touches, restores the window.
        popupWindow.setOnDismissListener {
            val lp = getActivity().window?.attributes
            lp?.alpha = 1f
            getActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getActivity().window?.attributes = lp;
        }
        var lp = activity.window.attributes;
        lp.alpha = 0.7f;
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.window.attributes = lp;
    }


    private fun dismiss() {
        popupWindow.dismiss()
    }
}
