package com.melvaRex.idealNewLife

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

fun Fragment.showToast(content : String): Toast {
    // When the fragment is detached, activity is null and a null context is passed.
    val toast = Toast.makeText(this.activity?.applicationContext, content, Toast.LENGTH_SHORT)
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
