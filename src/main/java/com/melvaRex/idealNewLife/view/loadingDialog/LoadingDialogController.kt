package com.melvaRex.idealNewLife.view.loadingDialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView
import com.melvaRex.idealNewLife.R

/**
 * A small spinner dialog with an optional message (hidden when empty). It cannot be cancelled by
 * the user: the screen dismisses it when its work ends.
 */
class LoadingDialogController(context: Context, message: String) {

    private val dialog = Dialog(context)

    init {
        // This must come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_loading)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back cannot close it, only dismiss, so every show needs a matching dismiss.
        dialog.setCancelable(false)
        val text = dialog.findViewById<TextView>(R.id.tv_loading)!!
        text.text = message
        // GONE rather than INVISIBLE, so an empty message takes no room.
        text.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
