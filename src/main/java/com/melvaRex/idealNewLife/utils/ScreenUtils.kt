/*
 * Scales a size by the screen's height-to-width ratio, taking the width as at least 1000 pixels.
 */
package com.melvaRex.idealNewLife.utils

import android.app.Activity
import android.graphics.Point
import android.util.Log

/**
 * 用于针对不同的设备，屏幕自动适应的情况
 */
object ScreenUtils {
    /**
     * 按比例对所传入的size进行缩放
     *
     * @param size 需要缩放的尺寸
     * @return 缩放后的尺寸
     */
    fun scaleToScreen(context: Activity, size: Int): Int {
        val defaultDisplay = context.windowManager.defaultDisplay
        val point = Point()
        defaultDisplay.getSize(point)
        var defaultX = 1000
        //X至少取1000，其他大小按等比例缩放
        if (point.x > defaultX) {
            defaultX = point.x
        }
        val defaultY = point.y
        // Example: on a 1080x2340 screen, size 100 gives 216.67, which truncates to 216; on
        // 720x1280 the width becomes 1000 and the result is 128.
        val proportion = defaultY.toFloat() / defaultX * size
        //按比例缩放
        Log.d("TAG", "X:" + defaultX + " Y:" + defaultY + " proportion:" + proportion)
        return (proportion).toInt()
    }
}
