/*
 * Keeps a Context given by init, which must run first, and reads the app's version name through
 * it.
 */
package com.melvaRex.idealNewLife.utils

import android.content.Context

object AppUtils {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    /** The versionName of the manifest, e.g. "1.0". */
    fun getVersionName(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
