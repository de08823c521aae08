package com.melvaRex.idealNewLife.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melvaRex.idealNewLife.R
import com.scwang.smart.refresh.layout.util.SmartUtil

/**
 * 通知弹框: shows a text (e.g. an exchange's feedback) with one button that closes it.
 */
class NoticeDialog : DialogFragment() {

    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        params?.width = SmartUtil.dp2px(300f)
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.dimAmount = 0.5f
        dialog?.window?.attributes = params
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val v = inflater.inflate(R.layout.dialog_notice, container, false)
        v.findViewById<TextView>(R.id.notice_content)!!.text = arguments?.getString(MESSAGE)
        v.findViewById<TextView>(R.id.btn_ok)!!.setOnClickListener { dismiss() }
        return v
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
