/*
 * Collects status bar settings as a builder and writes them to the activity's window only in
 * apply(). apply clears the translucent-status flag and asks the window to draw its own bar
 * background. It then builds the system UI flags from the options and sets the bar colour.
 */
package com.melvaRex.idealNewLife.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * A screen's status bar settings, applied together by apply():
 * StatusBarUtil.with(this).setTranslucent(false).setLightStatusBar(true).setColor(Color.WHITE).apply().
 * Translucent and transparent let the content run under the bar; a transparent bar shows no colour.
 * A light status bar draws the bar's icons dark.
 */
class StatusBarUtil private constructor(private val activity: Activity?) {

    /**
     * Stays null until setColor is called.
     */
    private var barColor: Int? = null
    private var translucent = false
    private var transparent = false
    private var lightStatusBar = false

    fun setColor(color: Int): StatusBarUtil {
        barColor = color
        return this
    }

    fun setTranslucent(translucent: Boolean): StatusBarUtil {
        this.translucent = translucent
        return this
    }

    fun setTransparent(transparent: Boolean): StatusBarUtil {
        this.transparent = transparent
        return this
    }

    fun setLightStatusBar(lightStatusBar: Boolean): StatusBarUtil {
        this.lightStatusBar = lightStatusBar
        return this
    }

    fun apply() {
        // A null activity, or one without a window, makes apply do nothing.
        val window = activity?.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Starts from no flags, so any flags already on the decor view are replaced, not added to.
        var flags = View.SYSTEM_UI_FLAG_VISIBLE
        if (translucent || transparent) {
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        if (lightStatusBar) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.decorView.systemUiVisibility = flags
        // Transparent wins over setColor. With neither set, the bar keeps its current colour.
        if (transparent) {
            window.statusBarColor = Color.TRANSPARENT
        } else {
            barColor?.let { window.statusBarColor = it }
        }
    }

    companion object {
        fun with(activity: Activity?) = StatusBarUtil(activity)
    }
}
