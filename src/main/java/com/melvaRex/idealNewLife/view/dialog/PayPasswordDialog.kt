/*
 * Asks for a six-character payment password under a title and amount, and hands the entered text
 * to confirmListener. show() writes the title and amount into companion fields before showing the
 * dialog. onCreateView reads them into the layout and attaches a PasswordTextWatcher, which calls
 * confirmListener and dismisses the dialog once six characters are typed.
 */
package com.melvaRex.idealNewLife.view.dialog

import android.annotation.SuppressLint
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
import com.melvaRex.idealNewLife.view.PayPsdInputView

/**
 * 输入支付密码
 */
class PayPasswordDialog : DialogFragment() {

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

    /*******************************************************************************
     * 绘制Fragment默认的布局
     */
    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val v = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_input_payps_layout, container, false)

        // The amount is shown after a yuan sign, so num "12.50" displays as ￥12.50.
        v.findViewById<TextView>(R.id.tv_dialog_monery).text = "￥$amount"
        v.findViewById<TextView>(R.id.tv_title).text = title

        v.findViewById<PayPsdInputView>(R.id.password)
            .addTextChangedListener(PasswordTextWatcher(v, this))


        return v
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     * PasswordTextWatcher reads this when the sixth character arrives. If it is null, the password
     * is dropped and the dialog just closes.
     */
    @JvmField var confirmListener: ((pwd: String) -> Unit)? = null
    fun setConfirmListener(confirmListener: ((pwd: String) -> Unit)?) { this.confirmListener = confirmListener }

    companion object {

        /**
         * These live in the companion, so every instance shares them, and each onCreateView shows
         * whatever the latest show() stored.
         */
        private var amount: String? = ""
        var title: String = ""

        /*******************************************************************************
         * 显示支付密码弹框
         */
        fun show(fragmentManager: FragmentManager, title: String, num: String) = PayPasswordDialog().run {
            amount = num
            this@Companion.title = title
            show(fragmentManager, "")
            // The dialog is cancelable, so back or an outside tap closes it without calling
            // confirmListener.
            this.isCancelable = true
            this
        }
    }
}
