package com.melvaRex.idealNewLife.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.scwang.smart.refresh.layout.util.SmartUtil

/**
 * A dialog 300dp wide without title, on a transparent window that dims what is behind it: the
 * subclass gives the layout and binds its views.
 */
abstract class CenteredDialog(private val layoutId: Int) : DialogFragment() {

    protected abstract fun bind(v: View)

    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        // 300dp wide, as tall as its content, with what is behind dimmed by half.
        params?.width = SmartUtil.dp2px(300f)
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.dimAmount = 0.5f
        dialog?.window?.attributes = params
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A window feature must be requested before content is set, which the fragment does after
        // this method returns.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // bind runs on the new view before it is returned, so the arguments are already in place.
        return inflater.inflate(layoutId, container, false).also { bind(it) }
    }
}
