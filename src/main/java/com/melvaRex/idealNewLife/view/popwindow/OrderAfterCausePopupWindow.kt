/*
 * Shows a bottom list of after-sale reasons built from a list of AfterCauseBean, titled according
 * to causeType, and reports the chosen reason's name through itemClickListener. The constructor
 * sets the title, attaches a RecyclerView with an AfterCauseAdapter over the same list, and routes
 * adapter clicks to the callback before closing. show() places the window and dims the activity
 * until it is dismissed.
 */
package com.melvaRex.idealNewLife.view.popwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.order.adapter.AfterCauseAdapter
import com.melvaRex.idealNewLife.ui.order.mvp.bean.AfterCauseBean

/**
 * 售后原因选择弹框
 */
class OrderAfterCausePopupWindow(val context: Activity, val bean: MutableList<AfterCauseBean>, private val causeType: Int) {

  /**
   * Receives the tapped reason's name. If it is null, a tap only closes the window.
   */
  var itemClickListener: ((String) -> Unit)? = null

  private fun initView() {
    // 1 gives the refund title and 2 the return-and-refund title. Every other value, whether 0 or
    // 3, falls through to the exchange title.
    when (causeType) {
      1 -> contentView.findViewById<TextView>(R.id.title_name).text = "退款原因"
      2 -> contentView.findViewById<TextView>(R.id.title_name).text = "退货退款原因"
      else -> contentView.findViewById<TextView>(R.id.title_name).text = "换货原因"
    }
    contentView.findViewById<RecyclerView>(R.id.after_cause_rl).layoutManager = LinearLayoutManager(contentView.context)
    contentView.findViewById<RecyclerView>(R.id.after_cause_rl).adapter = mAdapter
    contentView.findViewById<TextView>(R.id.finish).setOnClickListener { dismiss() }
    // The adapter reports a position, which is looked up in the same bean list the adapter was
    // given, so position 2 sends bean[2].name. The list must not change between binding and the
    // click.
    mAdapter.itemClickListener = { postion ->
      itemClickListener?.invoke(bean[postion].name)
      dismiss()
    }
  }

  /**
   * Created on first access, which happens inside initView.
   */
  private val mAdapter by lazy {
    AfterCauseAdapter(context, bean)
  }

  /**
   * Declared above the init block on purpose, since initView reads it and Kotlin initializes in
   * file order.
   */
  private val contentView: View = LayoutInflater.from(context).inflate(R.layout.popup_after_cause, null, false)

  private val popupWindow: PopupWindow


  private fun initWindow() {
    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))//设置pop透明效果
    popupWindow.isOutsideTouchable = true//设置pop外部可点击，默认为false
    popupWindow.isTouchable = true//设置pop可触摸，为false不可触摸
    popupWindow.animationStyle = R.style.PopupAnimBottom
  }

  init {
    initView()
    // Focusable, so the popup takes input focus while it is shown.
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

    val lp = context.window.attributes
    lp.alpha = 0.7f
    context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    context.window.attributes = lp
  }
}
