/*
 * Stand-in for the step indicator of the after-sale screen (layout id setpview), a library view the
 * app used that is not known and no registry serves: written from the screen's calls.
 */
package com.melvaRex.idealNewLife.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

/**
 * Stand-in for the step indicator of the after-sale screen (layout id setpview): the library it came
 * from is not known and no registry serves one with these members. It keeps the members the screen
 * calls and draws one dot per step, the first in the done colour, the others in the indicator colour.
 */
class StepView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var stepCount = 0
    private var doneTextColor = 0
    private var doneBackgroundColor = 0xFFFF8A00.toInt()
    private var indicatorTextColor = 0
    private var indicatorBackgroundColor = 0xFF999999.toInt()
    private var completedIcon: Drawable? = null
    private var defaultIcon: Drawable? = null
    private var attentionIcon: Drawable? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setStepCount(count: Int) = apply { stepCount = count; invalidate() }
    fun setDoneTextColor(color: Int) = apply { doneTextColor = color }
    fun setDoneBackgroundColor(color: Int) = apply { doneBackgroundColor = color; invalidate() }
    fun setIndicatorTextColor(color: Int) = apply { indicatorTextColor = color }
    fun setIndicatorBackgroundColor(color: Int) = apply { indicatorBackgroundColor = color; invalidate() }
    fun setCompletedIcon(icon: Drawable?) = apply { completedIcon = icon }
    fun setDefaultIcon(icon: Drawable?) = apply { defaultIcon = icon }
    fun setAttentionIcon(icon: Drawable?) = apply { attentionIcon = icon }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (stepCount <= 0) return
        val gap = width.toFloat() / stepCount
        val radius = minOf(gap, height.toFloat()) / 4
        for (i in 0 until stepCount) {
            paint.color = if (i == 0) doneBackgroundColor else indicatorBackgroundColor
            canvas.drawCircle(gap * i + gap / 2, height / 2f, radius, paint)
        }
    }
}
