package com.melvaRex.idealNewLife.view.dialog

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar

/**
 * 选择日期 in the platform's date dialog, opening on today. The listener gets year, month
 * (zero-based, as in Calendar) and day when the user confirms.
 */
class SystemDatePickerDialog(private val context: Context) {

    private var listener: ((year: Int, month: Int, dayOfMonth: Int) -> Unit)? = null

    fun setOnDateSetListener(listener: (year: Int, month: Int, dayOfMonth: Int) -> Unit) {
        this.listener = listener
    }

    fun show() {
        // Opens on the device's current date in its default time zone.
        val c = Calendar.getInstance()
        // The month is passed on zero-based, so March arrives as 2. Cancel calls nothing.
        DatePickerDialog(context, { _, year, month, dayOfMonth ->
            listener?.invoke(year, month, dayOfMonth)
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
    }
}
