/*
 * Asks a yes-or-no question on CenteredDialog. show() stores the text in the arguments, makes the
 * dialog not cancelable and shows it. bind() wires both buttons so that a press reaches the
 * callback before the dialog closes.
 */
package com.melvaRex.idealNewLife.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.melvaRex.idealNewLife.R

/**
 * 选择弹框: a question with cancel and confirm. The callback gets true for confirm, false for
 * cancel; the dialog closes only through the two buttons.
 */
class ChoiceDialog : CenteredDialog(R.layout.dialog_choice) {

    private var callback: ((Boolean) -> Unit)? = null

    fun setCallback(callback: (Boolean) -> Unit) {
        this.callback = callback
    }

    override fun bind(v: View) {
        v.findViewById<TextView>(R.id.tv_dialog_content)!!.text = arguments?.getString(MESSAGE)
        // Reports false for cancel, before dismiss; with no callback set, the button only closes
        // the dialog.
        v.findViewById<TextView>(R.id.tvAlertCancel)!!.setOnClickListener {
            callback?.invoke(false)
            dismiss()
        }
        v.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            callback?.invoke(true)
            dismiss()
        }
    }

    companion object {
        private const val MESSAGE = "message"

        fun show(fragmentManager: FragmentManager, message: String) = ChoiceDialog().run {
            arguments = Bundle().apply { putString(MESSAGE, message) }
            isCancelable = false
            show(fragmentManager, "")
            this
        }
    }
}
