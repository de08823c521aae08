package com.melvaRex.idealNewLife

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

fun Fragment.showToast(content : String): Toast {
    // The application context, which a fragment detached from its activity (activity null) still has.
    val toast = Toast.makeText(MyApplication.context, content, Toast.LENGTH_SHORT)
    toast.show()
    return toast
}

/**
 * Uses the application context rather than the receiver, so the toast outlives any activity.
 */
fun Context.showToast(content: String): Toast {
    val toast = Toast.makeText(MyApplication.context, content, Toast.LENGTH_SHORT)
    toast.show()
    return toast
}
