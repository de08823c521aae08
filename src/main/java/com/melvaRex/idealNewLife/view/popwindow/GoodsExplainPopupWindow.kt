/*
 * Shows a full-width, content-height sheet that renders the HTML string passed in and closes from
 * its finish button. The constructor fills the view, builds the PopupWindow, then sets its
 * background, touch handling and bottom animation. show() places it and dims the activity until it
 * is dismissed.
 */
package com.melvaRex.idealNewLife.view.popwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import com.melvaRex.idealNewLife.R

/**
 * 商品说明窗口
 */
class GoodsExplainPopupWindow(val context: Activity, private val data: String) {

  private fun initView() {
    // The text is rendered once, at construction, so showing different text needs a new window.
    contentView.findViewById<TextView>(R.id.content).text = Html.fromHtml(data)
    contentView.findViewById<Button>(R.id.finish).setOnClickListener { dismiss() }
  }

  private val contentView: View = LayoutInflater.from(context).inflate(R.layout.popup_goods_explain, null, false)

  private val popupWindow: PopupWindow


  private fun initWindow() {
    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))//设置pop透明效果
    popupWindow.isOutsideTouchable = true//设置pop外部可点击，默认为false
    popupWindow.isTouchable = true//设置pop可触摸，为false不可触摸
    popupWindow.animationStyle = R.style.PopupAnimBottom
  }

  /**
   * Must stay below the contentView declaration, because Kotlin runs property initializers and
   * init blocks in file order and initView reads contentView.
   */
  init {
    initView()
    popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    initWindow()
  }

  private fun dismiss() {
    popupWindow.dismiss()
  }

  @SuppressLint("WrongConstant")
  fun show(parent: View, gravity: Int, x: Int, y: Int) {
    popupWindow.showAtLocation(parent, gravity, x, y)
    popupWindow.setOnDismissListener {
      val lp = context.window.attributes
      lp.alpha = 1f
      context.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
      context.window.attributes = lp
    }

    // This alpha applies to the whole activity window, not the popup. The dismiss listener sets it
    // back to 1f.
    val lp = context.window.attributes
    lp.alpha = 0.7f
    context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    context.window.attributes = lp
  }
}
