/*
 * Custom view that draws a horizontal row of totalDots circles, filling the one at currentIndex
 * white and the rest translucent white, and measures itself to fit the row plus padding.
 */
package com.obretro.app.view.element

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.obretro.app.R

class DotIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    var totalDots = 0
        set(value) {
            field = value
            requestLayout()
        }
    /**
     * Only the fill changes, so it redraws without a relayout; an out-of-range index leaves every
     * dot inactive.
     */
    var currentIndex = 0
        set(value) {
            field = value
            invalidate()
        }
    private val dotRadius by lazy {
        resources.getDimensionPixelSize(R.dimen.dot_indicator_radius)
    }
    private val gap by lazy {
        resources.getDimensionPixelSize(R.dimen.dot_indicator_radius) * 2
    }

    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).also { it.color = Color.WHITE }

    private val nonActivePaint = Paint(Paint.ANTI_ALIAS_FLAG).also { it.color = Color.parseColor("#33FFFFFF") }

    override fun onDraw(canvas: Canvas?) {
        for (x in 0 until totalDots) {
            // Dots sit one diameter plus one gap apart: with radius 4 px the gap is 8, so centers
            // fall at 4, 20, 36.
            val centerOfDot = dotRadius + (x * (dotRadius * 2 + gap))
            canvas?.drawCircle(
                (paddingStart + centerOfDot).toFloat(),
                height / 2f,
                dotRadius.toFloat(),
                if (x == currentIndex) activePaint else nonActivePaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Gaps fall only between dots, so three dots of radius 4 need 24 + 16 = 40 px before
        // padding.
        val gaps = if (totalDots > 0) (totalDots - 1) * gap else 0
        val width =
            (totalDots * (dotRadius * 2)) + paddingStart + paddingEnd + gaps

        val height = (dotRadius * 2) + paddingTop + paddingBottom
        setMeasuredDimension(width, height)
    }

}
