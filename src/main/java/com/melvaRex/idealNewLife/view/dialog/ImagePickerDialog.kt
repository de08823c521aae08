/*
 * Offers a bottom-aligned, full-width choice between camera and album and reports the pick through
 * an OnPickListener. The camera and album buttons call their listener method and then dismiss,
 * while the confirm button only dismisses. The dialog is not cancelable, so those three buttons
 * are its only way out.
 */
package com.melvaRex.idealNewLife.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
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
 * 选择图片来源（拍照或相册）
 */
class ImagePickerDialog : DialogFragment() {


    /*******************************************************************************
     * 在DialogFragment启动时调用，设置窗口属性
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.BOTTOM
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
            .inflate(R.layout.dialog_image_picker, container, false)
        // The callback runs before dismiss(). With no listener set, the tap only closes the
        // dialog.
        v.findViewById<TextView>(R.id.camera_tv).setOnClickListener {
            listener?.onCameraSelected()
            dismiss()
        }

        v.findViewById<TextView>(R.id.album_tv).setOnClickListener {
            listener?.onAlbumSelected()
            dismiss()
        }

        v.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
        }
        return v
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * The caller assigns this on the instance that show() returns, and it is read only at click
     * time.
     */
    var listener: OnPickListener? = null

    /**
     * Each camera or album tap calls exactly one of these methods, and closing through the confirm
     * button calls neither.
     */
    interface OnPickListener {
        fun onCameraSelected()
        fun onAlbumSelected()
    }

    companion object {

        /*******************************************************************************
         * 显示
         */
        fun show(fragmentManager: FragmentManager) = ImagePickerDialog().run {
            show(fragmentManager, "")
            // Back and outside taps are ignored, so the user must pick a source or tap the confirm
            // button.
            this.isCancelable = false
            this
        }
    }
}
