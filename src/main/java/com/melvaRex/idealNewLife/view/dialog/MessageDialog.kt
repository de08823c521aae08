/*
 * Shows a short message in a narrow, lightly dimmed window with a single button that closes it.
 * show() puts the text into the arguments, and onCreateView copies it into the title view. The
 * dialog is not cancelable, so that button is the only way to close it.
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
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melvaRex.idealNewLife.R

/**
 * 提示弹框
 */
class MessageDialog : DialogFragment() {

    /*******************************************************************************
     * 在DialogFragment启动时调用，设置窗口属性
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        // A narrower fixed width from SmartUtil.dp2px(300f), and a lighter dim than the other dialogs.
        params?.width = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(300f)
        params?.height =
            WindowManager.LayoutParams.WRAP_CONTENT
        params?.dimAmount = 0.3f
        window?.attributes = params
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
            .inflate(R.layout.message_dialog, container, false)
        // The text is this dialog's own, as its show() gave it.
        v.findViewById<TextView>(R.id.titles).text = arguments?.getString("message")

        // This is the dialog's only button, since back and outside taps are ignored.
        v.findViewById<TextView>(R.id.define).setOnClickListener {
            dismiss()
        }

        return v
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        /*******************************************************************************
         * 显示
         */
        fun show(fragmentManager: FragmentManager, message: String) = MessageDialog().run {
            // The transaction commits asynchronously, so the arguments set on the next line are in
            // place by the time onCreateView runs.
            show(fragmentManager, "")
            this.isCancelable = false
            // Keeping the text in arguments lets it come back when the fragment is recreated.
            arguments = Bundle().apply { putString("message", message) }
            this
        }
    }
}
