/*
 * Watches a password field and, once the sixth character arrives, hides the keyboard, passes the
 * text to the dialog's confirmListener and dismisses the dialog.
 */
package com.melvaRex.idealNewLife.view.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

class PasswordTextWatcher(
    private val view: View,
    private val payPasswordDialog: PayPasswordDialog
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Only an exact length of 6 acts. Typing the sixth digit of 123456 sends "123456", and
        // shorter or longer text does nothing.
        if (s.toString().length == 6) {
            val imm =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(payPasswordDialog.dialog?.window?.decorView?.windowToken, 0)
            payPasswordDialog.confirmListener?.invoke(s.toString())
            payPasswordDialog.dismiss()
        }
    }
}
