package com.melvaRex.idealNewLife.utils

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

object ToastUtils {
    private var toast: Toast? = null
    private var enabled: Boolean = true

    @SuppressLint("ShowToast")
    fun showToast(context: Context?, text: CharSequence) {
        if (!enabled) return
        // A single Toast is reused, so a new message replaces the one showing instead of queueing.
        // It is created on the application context, so it keeps no screen alive.
        if (toast == null) {
            toast = Toast.makeText(context?.applicationContext, "", Toast.LENGTH_SHORT)
        }
        toast?.setText(text)
        toast?.show()
    }

    @SuppressLint("ShowToast")
    fun showToastChecked(context: Context, text: CharSequence) {

        if (!enabled) return
        if (toast == null) {
            toast = Toast.makeText(context.applicationContext, "", Toast.LENGTH_SHORT)
        }
        toast?.setText(text)
        toast?.show()
    }

}
