/*
 * Shows a one-button notice on CenteredDialog. show() stores the message, which may be null, in
 * the arguments and shows the dialog through the given fragment manager. bind() puts the message
 * into the text view and makes the button close the dialog.
 */
package com.melvaRex.idealNewLife.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.melvaRex.idealNewLife.R

/**
 * 通知弹框: shows a text (e.g. an exchange's feedback) with one button that closes it.
 */
class NoticeDialog : CenteredDialog(R.layout.dialog_notice) {

    override fun bind(v: View) {
        v.findViewById<TextView>(R.id.notice_content)!!.text = arguments?.getString(MESSAGE)
        v.findViewById<TextView>(R.id.btn_ok)!!.setOnClickListener { dismiss() }
    }

    companion object {
        private const val MESSAGE = "message"

        fun show(fragmentManager: FragmentManager, message: String?) = NoticeDialog().run {
            arguments = Bundle().apply { putString(MESSAGE, message) }
            show(fragmentManager, "")
            this
        }
    }
}
