/*
 * Lays out a snackbar's message and action button in a LinearLayout whose maximum width, action
 * maximum width and elevation come from styled attributes. onMeasure caps the width first. It then
 * picks between a horizontal row and a vertical stack depending on whether the message wraps and
 * how wide the action is, adjusting the message's vertical padding and measuring again only when
 * something changed. Attach, detach and layout events are passed on to optional listeners.
 */
package com.obretro.app.kudosnackbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.obretro.app.R as MaterialR
import com.obretro.app.R

class SnackbarLayout(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Assigned in onFinishInflate, which runs only when this view is inflated from XML. If it is
     * constructed directly in code, these stay uninitialized and onMeasure throws.
     */
    lateinit var messageView: TextView
    lateinit var actionView:Button
    /**
     * Set to -1 when the attribute is absent, which onMeasure treats as no cap.
     */
    var maxWidth: Int = 0
    private var actionMaxWidth: Int = 0

    /**
     * Both listeners are optional; while null, the matching events are simply not reported.
     */
    var mOnLayoutChangeListener:LayoutChangeListener? = null
    var mOnAttachStateChangeListener:AttachStateListener? = null

    init {

            // Values are read by position in the SnackbarLayout styleable. The context is
            // nullable, so when it is null no attributes are read and the defaults of 0 stay.
            val a = context?.obtainStyledAttributes(attrs, MaterialR.styleable.SnackbarLayout)
            if (a != null) {
                maxWidth = a.getDimensionPixelSize(
                    0,
                    -1
                )
                actionMaxWidth = a.getDimensionPixelSize(
                    7,
                    -1
                )

                // Elevation is changed only when the attribute is present, so otherwise the view
                // keeps its default.
                if (a.hasValue(6)) {
                     val elevation = a.getDimensionPixelSize(
                        6,
                        0
                     )
                     ViewCompat.setElevation(this, elevation.toFloat())
                }
            }
            a?.recycle()

        setClickable(true)

        // Inflates the child layout into this view, making the message and action direct children
        // that onFinishInflate looks up.
        LayoutInflater.from(context).inflate(R.layout.snackbar_layout, this)


        ViewCompat.setImportantForAccessibility(
            this,
            ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES
        )

    }


    /**
     * Returns true if the orientation or the message padding changed, which tells onMeasure a
     * second measure pass is needed; an already matching state returns false.
     */
    fun updateOrientationAndPadding(
        orientation: Int,
        textPaddingTop: Int,
        textPaddingBottom: Int
    ): Boolean {
        var updated = false
        if (orientation != getOrientation()) {
            setOrientation(orientation)
            updated = true
        }
        if (messageView.paddingTop != textPaddingTop ||
            messageView.paddingBottom != textPaddingBottom
        ) {
            updateTopBottomPadding(messageView, textPaddingTop, textPaddingBottom)
            updated = true
        }
        return updated
    }


    private fun updateTopBottomPadding(view: View, topPadding: Int, bottomPadding: Int) {
        // Keeps start/end padding when the view uses relative padding, so right-to-left layouts
        // keep their sides; otherwise left/right are kept.
        if (ViewCompat.isPaddingRelative(view)) {
            ViewCompat.setPaddingRelative(
                view, ViewCompat.getPaddingStart(view), topPadding,
                ViewCompat.getPaddingEnd(view), bottomPadding
            )
        } else {
            view.setPadding(
                view.paddingLeft, topPadding,
                view.paddingRight, bottomPadding
            )
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (mOnAttachStateChangeListener != null){
            mOnAttachStateChangeListener!!.onViewAttached()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (mOnAttachStateChangeListener != null){
            mOnAttachStateChangeListener!!.onViewDetached()

        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        messageView = findViewById<View>(R.id.snackbar_text) as TextView
        actionView = findViewById<View>(R.id.snackbar_action) as Button
    }

    /**
     * Notifies the listener after every layout pass, whether or not anything changed.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (mOnLayoutChangeListener != null) {
            mOnLayoutChangeListener!!.onLayoutChanged()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Shadowed so that a capped spec is reused by the final remeasure below.
        var widthMeasureSpec = widthMeasureSpec
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val measuredWidth = getMeasuredWidth()
        // For example, with maxWidth 600 and a measured width of 720, the view is measured again
        // at exactly 600; a value of -1 or 0 never caps.
        if (1 <= maxWidth && maxWidth < measuredWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                maxWidth,
                MeasureSpec.EXACTLY
            )
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

        val multiLineVPadding = getResources().getDimensionPixelSize(
            R.dimen.design_snackbar_padding_vertical_2lines
        )
        val singleLineVPadding = getResources().getDimensionPixelSize(
            R.dimen.design_snackbar_padding_vertical
        )
        val isMultiLine = messageView.getLayout().getLineCount() > 1

        var remeasure = false
        // A wrapped message with an over-wide action stacks vertically. With a two-line padding of
        // 24 and a single-line padding of 14, the message gets 24 top and 10 bottom.
        if (isMultiLine && actionMaxWidth > 0 && actionView.getMeasuredWidth() > actionMaxWidth) {
            if (updateOrientationAndPadding(
                    VERTICAL, multiLineVPadding,
                    multiLineVPadding - singleLineVPadding
                )
            ) {
                remeasure = true
            }
        } else {

            // Otherwise the row stays horizontal, with equal top and bottom padding chosen by line
            // count.
            var messagePadding = if (isMultiLine)
                multiLineVPadding
            else
                singleLineVPadding
            if (updateOrientationAndPadding(
                    HORIZONTAL, messagePadding,
                    messagePadding
                )
            ) {
                remeasure = true
            }
        }
        // A stable layout costs no third pass, and the remeasure keeps any width cap applied
        // above.
        if (remeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    public interface LayoutChangeListener {
        fun onLayoutChanged()

    }

    /**
     * Called from onAttachedToWindow and onDetachedFromWindow after the superclass has run.
     */
    interface AttachStateListener{
        fun onViewAttached()
        fun onViewDetached()
    }
}
