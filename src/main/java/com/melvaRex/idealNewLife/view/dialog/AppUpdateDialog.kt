/*
 * Shows an update notice. newInstance puts the AppUpdateInfo into the arguments as a Serializable,
 * and onCreateView reads it back to fill in the version and notes and to wire the two buttons.
 * onStart then sizes the window. The window setup is the same as CenteredDialog's, but built on
 * the platform DialogFragment rather than the AndroidX one.
 */
package com.melvaRex.idealNewLife.view.dialog

import android.app.DialogFragment
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.melvaRex.idealNewLife.R
import com.melvaRex.idealNewLife.ui.main.mvp.bean.AppUpdateInfo
import com.scwang.smart.refresh.layout.util.SmartUtil

/**
 * 版本更新弹框 (a platform DialogFragment, shown through the activity's fragmentManager): the new
 * version and its notes. "立即更新" opens the update's file address; "以后再说" closes.
 */
class AppUpdateDialog : DialogFragment() {

    /**
     * Sizes the window each time the dialog starts: 300dp converted to pixels wide, as high as its
     * content, with what is behind dimmed to half.
     */
    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        params?.width = SmartUtil.dp2px(300f)
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.dimAmount = 0.5f
        dialog?.window?.attributes = params
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Drops the title and makes the window transparent, so only the layout's own background
        // shows.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val v = inflater.inflate(R.layout.dialog_app_update, container, false)
        // Fails if the info is missing, so the dialog has to be made through newInstance.
        val bean = arguments.getSerializable(INFO) as AppUpdateInfo
        // The server's version is scaled by 100, as the screens compare it.
        v.findViewById<TextView>(R.id.tv_version)!!.text = "发现新版本 V" + bean.version / 100
        v.findViewById<TextView>(R.id.tv_des)!!.text = bean.remark
        v.findViewById<TextView>(R.id.tvAlertCancel)!!.setOnClickListener { dismiss() }
        v.findViewById<TextView>(R.id.start_update)!!.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(bean.fileName))
            // Starts a viewer only if some activity handles the address; the dialog closes either
            // way.
            if (intent.resolveActivity(activity.packageManager) != null) startActivity(intent)
            dismiss()
        }
        return v
    }

    companion object {
        private const val INFO = "info"

        fun newInstance(bean: AppUpdateInfo) = AppUpdateDialog().apply {
            arguments = Bundle().apply { putSerializable(INFO, bean) }
        }
    }
}
