/*
 * Builds a filter panel from popup_filter, 300dp wide and full height, that collects a group id, a
 * member id and two min/max ranges and hands them to confirmListener. The constructor inflates the
 * layout and wires the reset and confirm buttons. It then creates the PopupWindow and sets its
 * background, touch handling and right-side animation. show() places the window and dims the host
 * activity, and the dismiss listener set there restores it. The confirm listener validates both
 * ranges and, only on success, invokes the callback and closes the window.
 */
package com.melvaRex.idealNewLife.view.popwindow

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.utils.StatusBarUtil
import com.melvaRex.idealNewLife.utils.ToastUtils
import com.scwang.smart.refresh.layout.util.SmartUtil
import java.util.HashMap

/**
 * 筛选弹框
 */
class FilterPopupWindow(val context: Activity) {

  /**
   * Inflated with no parent, so the root's layout params are not applied; the window size comes
   * from the PopupWindow constructor instead.
   */
  private val contentView: View = LayoutInflater.from(context).inflate(R.layout.popup_filter, null, false)

  private val popupWindow: PopupWindow

  private val params = HashMap<String, Any>()

  /**
   * Arguments are group id, member id, surplus min/max and member min/max. It is read at click
   * time, so it may be set after construction. If it is null, a valid confirm only closes the
   * window.
   */
  var confirmListener: ((String, String, Int?, Int?, Int?, Int?) -> Unit)? = null

  private fun initView() {

    // This runs on the host activity's status bar each time a filter window is constructed, not
    // when it is shown.
    val statusBarUtil = StatusBarUtil.with(context)
    statusBarUtil.setTranslucent(true)
    statusBarUtil.setLightStatusBar(true)
    statusBarUtil.setColor(-3)
    statusBarUtil.apply()

    contentView.findViewById<TextView>(R.id.tv_reset).setOnClickListener(FilterResetListener(contentView))
    contentView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(FilterConfirmListener(contentView, this))
  }

  private fun initWindow() {
    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))//设置pop透明效果
    popupWindow.isOutsideTouchable = true//设置pop外部可点击，默认为false
    popupWindow.isTouchable = true//设置pop可触摸，为false不可触摸
    popupWindow.animationStyle = R.style.PopupAnimRight
  }

  init {
    initView()
    // Assigned after initView because the val is only set here. The last argument makes the window
    // focusable, which lets its EditTexts receive keyboard input.
    popupWindow = PopupWindow(contentView, (SmartUtil.dp2px(300f)), ViewGroup.LayoutParams.MATCH_PARENT, true)//这里宽度我写了个写死的值，也可以通过布局的测量来获取
    initWindow()
  }

  private fun dismiss() {
    popupWindow.dismiss()
  }

  /**
   * The activity stays at 70% alpha while the popup is open. The dismiss listener undoes the alpha
   * and the dim flag however the window closes, whether by confirm or by an outside touch.
   */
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


  /**
   * Clears all six inputs but does not call confirmListener, so the caller keeps its previous
   * filter until confirm is pressed.
   */
  private class FilterResetListener(private val contentView: View) : View.OnClickListener {
    override fun onClick(v: View?) {

      contentView.findViewById<EditText>(R.id.et_group_id).setText(null)
      contentView.findViewById<EditText>(R.id.et_member_id).setText(null)
      contentView.findViewById<EditText>(R.id.et_surplus_minimum).setText(null)
      contentView.findViewById<EditText>(R.id.et_surplus_maximum).setText(null)
      contentView.findViewById<EditText>(R.id.et_member_minimum).setText(null)
      contentView.findViewById<EditText>(R.id.et_member_maximum).setText(null)
    }

  }

  private class FilterConfirmListener(private val contentView: View, private val filterWindow: FilterPopupWindow) : View.OnClickListener {
    override fun onClick(v: View?) {

      // Ids are passed exactly as typed, untrimmed, and may be empty strings.
      var group_id = contentView.findViewById<EditText>(R.id.et_group_id).text.toString()
      var member_id = contentView.findViewById<EditText>(R.id.et_member_id).text.toString()

      // A blank field, non-numeric text or a value beyond the Int range becomes null, meaning no
      // bound.
      var surplus_minimum: Int? = contentView.findViewById<EditText>(R.id.et_surplus_minimum).text.toString().trim().toIntOrNull()
      var surplus_maximum: Int? = contentView.findViewById<EditText>(R.id.et_surplus_maximum).text.toString().trim().toIntOrNull()

      var member_minimum: Int? = contentView.findViewById<EditText>(R.id.et_member_minimum).text.toString().trim().toIntOrNull()
      var member_maximum: Int? = contentView.findViewById<EditText>(R.id.et_member_maximum).text.toString().trim().toIntOrNull()

      // Both ranges are checked before deciding, so one tap can show two toasts. For example,
      // surplus 5 to 3 fails, 5 to blank passes with a null maximum, and equal bounds pass.
      var canConfirm = true

      if ((surplus_minimum != null) && (surplus_maximum != null))
        if (surplus_minimum > surplus_maximum) {
          ToastUtils.showToastChecked(contentView.context, "剩余人数范围值不正确")
          canConfirm = false
        }
      if ((member_minimum != null) && (member_maximum != null))
        if (member_minimum > member_maximum) {
          ToastUtils.showToastChecked(contentView.context, "团队人数范围值不正确")
          canConfirm = false
        }

      if (canConfirm) {
        filterWindow.confirmListener?.invoke(group_id, member_id, surplus_minimum, surplus_maximum, member_minimum, member_maximum)
        // Closes only after a valid confirm. On a range error the window stays open with the
        // entered values.
        filterWindow.dismiss()
      }
    }

  }
}
