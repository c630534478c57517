/*
 * Shows a snackbar by inflating a SnackbarLayout against the parent's layout params without
 * attaching it, and relays SnackbarManager callbacks to the main thread through a Handler whose
 * messages SnackbarMessageCallback processes. Timeouts and dismissals become messages carrying
 * this Snackbar. animateIn slides the layout down into place, and dismiss notifies the manager and
 * the optional listener, then detaches the layout. The inner Behavior pauses the manager's timeout
 * while a finger is down on the layout and lets it be swiped away.
 */
package com.obretro.app.kudosnackbar

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.obretro.app.R
import snackbar.SnackbarManager
import snackbar.SnackbarMessageCallback

class Snackbar(var parent:ViewGroup
) {
    private val layout: SnackbarLayout
    private val handler: Handler
    private val managerCallback: SnackbarManager.Callback


    var duration = 0

    var dismissListener: DismissListener? = null

    init {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val content = inflater.inflate(
            R.layout.snackbar_layout_container,
            parent,
            false
        ) as SnackbarLayout
        layout = content

        // Bound to the main looper, so messages posted from manager callbacks on any thread are
        // handled on the UI thread.
        this.handler = Handler(Looper.getMainLooper(), SnackbarMessageCallback())

        managerCallback = object : SnackbarManager.Callback{
            override fun onTimeout() {
                // Message what=0 with this Snackbar as obj; SnackbarMessageCallback decides what
                // it triggers.
                handler.sendMessage(handler.obtainMessage(0, this@Snackbar))
            }

            override fun onDismissed(event: Int) {
                // Message what=1 carries the dismiss event in arg1; arg2 is always 0.
                handler.sendMessage(handler.obtainMessage(
                    1,
                    event,
                    0,
                    this@Snackbar
                ))
            }

        }
    }


    fun animateIn() {
            // Starts one full layout height above its resting position. If the layout has not been
            // measured yet, the height is 0, so no visible slide happens.
            layout.translationY = -layout.height.toFloat()
            layout.animate()
                .translationY(0f)
                .setDuration(150)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                }
                .start()


    }

    fun dismiss() {
        // managerCallback is the handle that identifies this snackbar to the manager.
        SnackbarManager.getInstance().dismiss(managerCallback)

        if (dismissListener != null) {
            dismissListener!!.onDismissed()
        }

        // The listener runs on every call, but removal happens only while the layout still has a
        // ViewGroup parent, so a repeated dismiss just skips that step.
        val parent = layout.parent
        if (parent is ViewGroup) {
            parent.removeView(layout)
        }

    }

    //////////////////////////////////////////// INNER
    abstract class DismissListener {
        abstract fun onDismissed()


    }

    ////////////////////////////////////////// BEHAVIOR
    inner class Behavior : SwipeDismissBehavior<View>() {

        override fun onInterceptTouchEvent(
            parent: CoordinatorLayout,
            child: View,
            event: MotionEvent
        ): Boolean {
            // Throws ClassCastException if this behavior is attached to any other view type.
            val snackbarLayout = child as SnackbarLayout
            // Only touches inside the layout pause or resume the timeout, and every event still
            // reaches the swipe handling in super.
            if (parent.isPointInChildBounds(
                    snackbarLayout,
                    event.x.toInt(),
                    event.y.toInt()
                )
            ) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN ->                         // Pause the timeout while the user is interacting with the Snackbar
                        SnackbarManager.getInstance().pauseTimeout(managerCallback)
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP ->                         // Resume the timeout
                        SnackbarManager.getInstance().restoreTimeout(managerCallback)
                    else -> {

                    }
                }
            }
            return super.onInterceptTouchEvent(parent, snackbarLayout, event)

        }

        /**
         * Restricts swipe dismissal to snackbar layouts.
         */
        override fun canSwipeDismissView(child: View): Boolean {
            return child is SnackbarLayout

        }
    }
}
