/*
 * Shows a date picker in a fixed-width, dimmed window that starts on today's date, and hands the
 * chosen date to a callback the caller supplies. onCreateView seeds year, month and day from the
 * Calendar and registers the dialog as the picker's change listener. onDateChanged keeps those
 * three fields current, and the right button passes them to the listener before dismissing. The
 * left button only dismisses.
 */
package com.melvaRex.idealNewLife.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melvaRex.idealNewLife.R
import java.util.Calendar

/**
 * 选择日期
 */
class DatePickerDialog : DialogFragment(), DatePicker.OnDateChangedListener {

    /**
     * These hold the date that the right button reports. Month is zero-based, as in Calendar and
     * DatePicker, so March is 2.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0

    /*******************************************************************************
     * 在DialogFragment启动时调用，设置窗口属性
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        // Fixed width from SmartUtil.dp2px(350f). Height follows the content, and the area behind the dialog
        // is dimmed by half.
        params?.width = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(350f)
        params?.height =
            WindowManager.LayoutParams.WRAP_CONTENT
        params?.dimAmount = 0.5f
        window?.attributes = params
    }

    /**
     * The DatePicker calls this on each change because init() passed this dialog as its listener.
     */
    override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        this.year = year
        this.month = monthOfYear
        this.day = dayOfMonth
    }

    /*******************************************************************************
     * 绘制Fragment默认的布局
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val v = LayoutInflater.from(activity)
            .inflate(R.layout.data_picker_dialog, container, false)

        // Because the fields start at today, confirming without touching the picker reports
        // today's date.
        val c = Calendar.getInstance()
        year = c.get(Calendar.YEAR)
        month = c.get(Calendar.MONTH)
        day = c.get(Calendar.DAY_OF_MONTH)

        val datePicker = v.findViewById<DatePicker>(R.id.datePicker)
        datePicker.init(year, month, day, this)

        v.findViewById<TextView>(R.id.bn_left).setOnClickListener {
            dismiss()
        }

        v.findViewById<TextView>(R.id.bn_right).setOnClickListener {
            // With no listener set, the tap only closes the dialog.
            listener?.invoke(year,month,day)
            dismiss()
        }


        return v
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     * The caller sets this on the instance that show() returns, and it is read only when the right
     * button is tapped.
     */
    private var listener: ((year: Int, month: Int, day: Int) -> Unit)? = null
    fun setListener(listener: ((year: Int, month: Int, day: Int) -> Unit)?) { this.listener = listener }

    companion object {

        /*******************************************************************************
         * 显示
         */
        fun show(fragmentManager: FragmentManager) = DatePickerDialog().run {
            // The dialog is cancelable, so back or an outside tap closes it without calling the
            // listener.
            show(fragmentManager, "")
            this.isCancelable = true
            this
        }
    }
}
