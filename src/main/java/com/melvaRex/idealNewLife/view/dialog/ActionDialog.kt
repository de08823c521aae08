/*
 * Shows a confirmation on CenteredDialog. show() stores the message in the arguments and shows the
 * dialog, and bind() reads the message back once the view is inflated. The caller sets the
 * callback on the returned instance; confirm reads the field only when pressed, so setting it
 * after show() is enough.
 */
package com.melvaRex.idealNewLife.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.melvaRex.idealNewLife.R

/**
 * 操作确认弹框: a message with cancel and confirm. Only confirm runs the callback; cancel, back and
 * a touch outside just close it.
 */
class ActionDialog : CenteredDialog(R.layout.dialog_action) {

    private var callback: (() -> Unit)? = null

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun bind(v: View) {
        v.findViewById<TextView>(R.id.tv_dialog_text)!!.text = arguments?.getString(MESSAGE)
        v.findViewById<TextView>(R.id.tvAlertCancel)!!.setOnClickListener { dismiss() }
        v.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            // Runs the callback before dismiss, while the dialog is still attached; a null
            // callback just closes it.
            callback?.invoke()
            dismiss()
        }
    }

    companion object {
        private const val MESSAGE = "message"

        fun show(fragmentManager: FragmentManager, message: String) = ActionDialog().run {
            arguments = Bundle().apply { putString(MESSAGE, message) }
            show(fragmentManager, "")
            this
        }
    }
}
