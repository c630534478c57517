/*
 * Image button that can paint a small filled circle over its image. Setting badgeVisible stores
 * the flag and invalidates the view, and onDraw draws the circle after the normal image drawing,
 * but only while the flag is true.
 */
package com.obretro.app.view.element

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatImageButton

class NotificationButton(context: Context, attrs: AttributeSet) :
    AppCompatImageButton(context, attrs, 0) {

    var badgeVisible = false
        set(value) {
            field = value
            invalidate()
        }

    val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FA395D")
    }

    val badgeOffsetX = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 18f, resources.displayMetrics
    )

    val badgeOffsetY = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics
    )

    val badgeRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (badgeVisible) {
            // Saving and restoring keeps the translation from affecting any later drawing on this
            // canvas.
            canvas.save()

            // Offsets are dp values converted to pixels once, at construction. At density 2 this
            // gives translate(36, -35), so the circle is centred 36 px right of and 35 px above
            // the view centre.
            canvas.translate(badgeOffsetX, -badgeOffsetY + badgeRadius / 2)
            canvas.drawCircle(width / 2f, height / 2f, badgeRadius, badgePaint)

            canvas.restore()
        }
    }
}
