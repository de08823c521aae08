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
 * 选择弹框: a question with cancel and confirm. The callback gets true for confirm, false for
 * cancel; the dialog closes only through the two buttons.
 */
class ChoiceDialog : DialogFragment() {

    private var callback: ((Boolean) -> Unit)? = null

    fun setCallback(callback: (Boolean) -> Unit) {
        this.callback = callback
    }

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
        val v = inflater.inflate(R.layout.dialog_choice, container, false)
        v.findViewById<TextView>(R.id.tv_dialog_content)!!.text = arguments?.getString(MESSAGE)
        v.findViewById<TextView>(R.id.tvAlertCancel)!!.setOnClickListener {
            callback?.invoke(false)
            dismiss()
        }
        v.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            callback?.invoke(true)
            dismiss()
        }
        return v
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
